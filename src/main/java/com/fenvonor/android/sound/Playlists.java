/*
 * Maps each PlaylistNames value to a Playlist of raw resource IDs and tracks which name is
 * current, starting with menu. MusicManager reads the current song of the current list and calls
 * nextSong when a track completes. changePlaylist switches the name and rewinds the chosen list to
 * its first song.
 */
package com.fenvonor.android.sound;

import com.loopgame.android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the playlists of all music soundtracks.
 */
public class Playlists {

	private HashMap<PlaylistNames, Playlist> playlists;
	private PlaylistNames currentPlaylist;
	private int currentSong;

	public Playlists() {
	    playlists = new HashMap<>();
	    currentPlaylist = PlaylistNames.menu;
		initPlaylists();
	}
	
	public enum PlaylistNames {
		menu, game, wormhole
	}

	public void changePlaylist(PlaylistNames name) {
		currentPlaylist = name;
		// initPlaylists stores every enum value, so this lookup finds a list for any name.
		playlists.get(name).reset();
	}

	public Playlist getCurrentPlaylist() {
		return playlists.get(currentPlaylist);
	}

	public PlaylistNames getCurrentPlaylistName() {
		return currentPlaylist;
	}

	private void initPlaylists() {
        Playlist menuPlaylist = new Playlist(new int[] { R.raw.fugitive });
        Playlist gamePlaylist = new Playlist(new int[] { R.raw.lost_ins_space });
        Playlist wormholePlaylist = new Playlist(new int[] { R.raw.wormhole });

        playlists.put(PlaylistNames.menu, menuPlaylist);
        playlists.put(PlaylistNames.game, gamePlaylist);
        playlists.put(PlaylistNames.wormhole, wormholePlaylist);
    }

	public class Playlist {
		
		private ArrayList<Integer> queue;
		private int currentSong;

		public Playlist(int[] songs) {
			queue = new ArrayList<>();

			for (int song : songs) {
                queue.add(song);
            }

			currentSong = 0;
		}

		/**
		 * Advances the index and returns that song, wrapping to the first after the last. For
		 * example, with three songs and index 2, the index becomes 0 and the first song is
		 * returned. A single-song list returns its song without touching the index. An empty list
		 * throws an IndexOutOfBoundsException from get(0).
		 */
		public int nextSong() {
			int returnVal;

			if (queue.size() == 1) {
				returnVal = queue.get(0);
			} else {
				// Wrap around to the first song after the last one
				if (currentSong + 1 > queue.size() - 1) {
					currentSong = 0;
					returnVal = queue.get(0);
				} else {
					returnVal = queue.get(++currentSong);
				}
			}
			return returnVal;
		}

		public void reset() {
			currentSong = 0;
		}

		public int getCurrentSong() {
			return queue.get(currentSong);
		}
	}
}
