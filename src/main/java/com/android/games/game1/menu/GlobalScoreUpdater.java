/*
 * Downloads and parses the score list on its own thread once start() is called. It then reports
 * through the listener from that same thread: onUpdate with every parsed player, or
 * connectionFailed if any step fails. The server address is looked up by resource name in the
 * constructor, on the creating thread.
 */
package com.android.games.game1.menu;

import android.app.Activity;

import com.android.games.game1.menu.data.Player;
import com.android.games.game1.util.ActivityResource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the global high scores from the score server named by the string resource
 * global_scores_url. The server answers one player a line, "name;points;id", best first.
 */
public class GlobalScoreUpdater extends Thread
{
    public interface ScoreListener
    {
        void onUpdate (ArrayList<Player> players);

        void connectionFailed ();
    }

    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 5000;

    private final ScoreListener listener;

    private final String address;

    public GlobalScoreUpdater (ScoreListener listener)
    {
        this.listener = listener;
        Activity activity = ActivityResource.get();
        address = activity.getString(activity.getResources().getIdentifier("global_scores_url",
            "string", activity.getPackageName()));
    }

    @Override
    public void run ()
    {
        ArrayList<Player> players = new ArrayList<Player>();
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 is handled the same way as a network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException("Score server answered " + connection.getResponseCode());
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                "UTF-8"));
            String line;
            while ((line = in.readLine()) != null)
            {
                if (line.trim().length() == 0)
                    continue;
                // Example: "ace;120;7" gives the name ace, 120 points and id 7. The name is not
                // trimmed, but both numbers are.
                String[] fields = line.split(";");
                players.add(new Player(fields[0], Integer.parseInt(fields[1].trim()), Long
                    .parseLong(fields[2].trim())));
            }
            in.close();
        }
        catch (Exception e)
        {
            // A short line or a bad number anywhere drops the whole list, so nothing parsed up to
            // that point reaches onUpdate.
            e.printStackTrace();
            listener.connectionFailed();
            return;
        }
        listener.onUpdate(players);
    }
}
