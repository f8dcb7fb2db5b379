/*
 * Plays the how-to-play video by copying it from the app assets to a pacwar folder on external
 * storage and asking another app to show it through a view intent. The work is handed to
 * ActivityResource.runOnThread, and any exception along the way, whether from storage, copying or
 * starting the activity, ends in a stack trace and a toast.
 */
package com.android.games.game1.menu;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.android.games.game1.util.ActivityResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class VideoIntent
{

    private static final String TAG = "VIDEO_INTENT";
    public static void trigerVideo()
    {
        ActivityResource.runOnThread(new Runnable()
        {
            @Override
            public void run ()
            {
                // The asset is opened even when the copy already exists; try-with-resources closes
                // it on every path.
                try (InputStream in = ActivityResource.get().getAssets().open("video.3gp",AssetManager.ACCESS_BUFFER))
                {
                    File sdCard = Environment.getExternalStorageDirectory();
                    File dir = new File (sdCard.getAbsolutePath() + "/pacwar");
                    if (!dir.exists())
                        dir.mkdirs();
                    
                    File file = new File(dir, "video.3gp");
                    
                    // Copy the video out of the assets once so a player app can open it. The copy
                    // takes the video's name only when complete, so a failed one is made again.
                    if (!file.exists())
                    {
                        File part = new File(dir, "video.3gp.part");
                        try (FileOutputStream out = new FileOutputStream(part))
                        {
                            byte[] buffer = new byte[1024];
                            
                            int x;
                            
                            // Copies in 1 KB chunks until read returns -1 at the end of the asset,
                            // writing only the x bytes each read filled.
                            while((x = in.read(buffer)) != -1)
                            {
                                out.write(buffer, 0, x);
                                out.flush();
                            }
                        }
                        part.renameTo(file);
                    }
                    
                    Log.v(TAG, file.getAbsolutePath());
                    
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // A file URI with the 3GPP type lets the system pick a video player;
                    // startActivity throws if no app can handle it, and the catch below reports
                    // that too.
                    intent.setDataAndType(Uri.fromFile(file), "video/3gpp");

                    ActivityResource.get().startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(ActivityResource.get(), "YOUR SD-CARD IS UNREADABLE, HOW-TO-PLAY VIDEO COULD NOT BE STARTED", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
