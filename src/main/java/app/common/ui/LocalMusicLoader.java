/*
 * Queries the device's external audio media for MPEG or WMA files flagged as music, ordered by
 * title key, and turns each row into an InquireMusicBean. Only rows whose display name contains
 * ".mp3" are kept. The result and the last row's column values are left in static fields, which
 * each call overwrites.
 */
package app.common.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.mgg.planet.R;
import cn.lannenia.peanut.bean.InquireMusicBean;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicLoader {

	/**
	 * Passed straight to the media query as its where clause; changing it changes which rows are
	 * read before the ".mp3" filter.
	 */
	public static String selection = "mime_type in ('audio/mpeg','audio/x-ms-wma') and is_music>0 ";

	static {
		Uri.parse("content://media/external/audio/albumart");
	}

	public static List<InquireMusicBean> musicList;
	public static String displayName;
	public static String title;
	public static long id;
	public static String singer;
	public static String path;
	public static int duration;
	public static long size;
	public static long albumId;
	public static InquireMusicBean currentMusic;

	/**
	 * 获取本地音乐（仅保留 mp3 文件）
	 */
	public static List<InquireMusicBean> queryLocalMusic(Context context) {
		// Replaced on every call, so a list returned earlier is no longer the one held in
		// musicList.
		musicList = new ArrayList<InquireMusicBean>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				null, selection, null, MediaStore.Audio.Media.TITLE_KEY);
		if (cursor == null) {
			// A null cursor yields an empty list rather than null.
			return musicList;
		}
		while (cursor.moveToNext()) {
			currentMusic = new InquireMusicBean();
			displayName = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
			title = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			id = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
			singer = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			// Null, empty or the media store's "<unknown>" artist is replaced by the localized
			// unknown label.
			if (singer == null || "".equals(singer) || "<unknown>".equals(singer)) {
				singer = context.getString(R.string.txt_unknown);
			}
			path = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			duration = cursor.getInt(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			size = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
			albumId = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));

			currentMusic.setDetails(displayName);
			currentMusic.setSinger(singer);
			currentMusic.setPath(path);
			currentMusic.setDuration(duration);
			currentMusic.setSize(size);
			currentMusic.setId(id);
			currentMusic.setAlbumId(albumId);
			currentMusic.setName(title);
			// Filters on the display name, so a WMA file or an MP3 without that text in its name
			// is skipped.
			if (currentMusic.getDetails().contains(".mp3")) {
				musicList.add(currentMusic);
			}

		}
		// Closed only after the loop; an exception from getColumnIndexOrThrow would skip this
		// close.
		cursor.close();
		return musicList;
	}
	
}
