/*
 * Keeps one static in-memory store of all players and the current player, and writes it to or
 * reads it from a private app file with Java serialization. restore() must run before get()
 * returns anything but null. When the file is missing or unreadable, restore() installs an empty
 * store, so a first start looks like a fresh install. persist() writes whatever restore() or set()
 * last installed. addNewPlayer edits the static instance, so it should be called on the object
 * returned by get().
 */
package com.android.games.game1.menu.data;

import android.content.Context;
import android.util.Log;

import com.android.games.game1.util.ActivityResource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;

public class PersistentData implements Serializable
{
	private static final String DATA_FILE = "this_file_is_private_so_fuck_you";

	private static final String PASSWORD = "PASSWORD_PLACEHOLDER";

	private static final String TAG = "PERSISTENT_DATA";

	private static PersistentData data;

	private Player currentPlayer;

	public static void persist()
	{

		ObjectOutputStream oos;
		try
		{
			// MODE_PRIVATE replaces any earlier file. The whole graph, each player with its saves,
			// is written in one writeObject call.
			oos = new ObjectOutputStream(ActivityResource.get().openFileOutput(DATA_FILE, Context.MODE_PRIVATE));
			oos.writeObject(data);
			oos.close();
			Log.d(TAG, "Data stored successful");
		}
		catch(FileNotFoundException e)
		{
			// Failures are only printed; the caller is not told, and the file may be left missing
			// or partly written.
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	public static void restore()
	{
		// This local shadows the static field, which only changes at the end through set().
		PersistentData data = null;
		try
		{
			ObjectInputStream ois = new ObjectInputStream(ActivityResource.get().openFileInput(DATA_FILE));

			data = (PersistentData)ois.readObject();
			ois.close();
			Log.d(TAG, "Data is read successfuly");
		}
		catch(StreamCorruptedException e1)
		{
			e1.printStackTrace();
		}
		catch(FileNotFoundException e1)
		{
			e1.printStackTrace();
		}
		catch(IOException e1)
		{
			e1.printStackTrace();
		}
		catch(ClassNotFoundException e1)
		{
			e1.printStackTrace();
		}
		// Any of the caught failures above leaves data null and lands here.
		if(data == null)
		{
			Log.d(TAG, "Data is not read or does not exist (first start)");
			data = new PersistentData();
		}
		set(data);
	}

	public static PersistentData get()
	{
		return data;
	}

	public static void set(PersistentData data)
	{
		PersistentData.data = data;
	}

	private ArrayList<Player> players = new ArrayList<Player>();

	public void addNewPlayer(String name)
	{
		Player player = new Player(name);
		data.players.add(player);
		data.currentPlayer = player;
	}

	public boolean noPlayers()
	{
		return players.size() == 0;
	}

	public Player getCurrentPlayer()
	{
		return currentPlayer;
	}

	/**
	 * Walks the list up to three times round, finds the entry whose id matches the current player,
	 * and moves to the entry after it, wrapping from last to first. For example, with 3 players
	 * and the current one at index 2, index 0 becomes current. If no id matches, the current
	 * player stays. An empty list skips the loop.
	 */
	public Player setNextPlayer()
	{

		for(int i = 0; i < players.size() * 3; i++)
		{
			if(players.get(i % players.size()).getId() == currentPlayer.getId())
			{
				currentPlayer = players.get((i + 1) % players.size());
				break;
			}
		}

		return currentPlayer;
	}

	public ArrayList<Player> getPlayers()
	{
		return players;
	}

	/**
	 * Returns 0 when there are no players or no high score above 0.
	 */
	public long getHighestLocalScore()
	{
		long result = 0;
		for(Player p : players)
			if(p.getHighScore() > result)
				result = p.getHighScore();
		return result;
	}

}
