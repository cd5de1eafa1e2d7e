/*
 * Adds a torrent, given as a magnet URI or a .torrent path, to a new session that saves into the
 * given directory, then loops until the download completes. Each round waits on the session, asks
 * for torrent and session stats, and passes queued events to an anonymous listener that prints
 * them and stores the torrent's progress. When progress reaches 1, it prints the torrent's name
 * and each file's path and size, then removes the listener and deletes the session.
 */
import org.tallator.anitorrent.binding.*;

// Downloads one torrent, printing its stats each second, then its name and files.
public class Download {
  /**
   * Static so the anonymous listener can assign it, since a captured local variable would have to
   * be effectively final; the loop below uses it as its only exit condition.
   */
  static float progress;

  public static void main(String[] args) {
    // Exit status is 2 for wrong usage and 1 when the torrent can't be added.
    if (args.length != 2) {
      System.err.println("usage: Download <magnet-uri|file.torrent> <save-dir>");
      System.exit(2);
    }
    session_t session = new session_t();
    session.start(new session_settings_t());
    new_event_listener_t listener = new new_event_listener_t();
    session.set_new_event_listener(listener);

    torrent_add_info_t info = new torrent_add_info_t();
    if (args[0].startsWith("magnet:")) {
      info.setKind(torrent_add_info_t.kKindMagnetUri);
      info.setMagnet_uri(args[0]);
    } else {
      info.setKind(torrent_add_info_t.kKindTorrentFile);
      info.setTorrent_file_path(args[0]);
    }
    torrent_handle_t handle = new torrent_handle_t();
    if (!session.start_download(handle, info, args[1])) {
      System.err.println("cannot add " + args[0]);
      System.exit(1);
    }

    event_listener_t events = new event_listener_t() {
      @Override public void on_torrent_stats(long handleId, torrent_stats_t stats) {
        progress = stats.getProgress();
        // Progress runs from 0 to 1, so multiplying by 100 prints a percentage: 0.5 shows as "
        // 50.0%".
        System.out.printf("%5.1f%%  down %d B/s  up %d B/s  downloaded %d B  uploaded %d B%n", progress * 100,
            stats.getDownload_payload_rate(), stats.getUpload_payload_rate(),
            stats.getTotal_payload_download(), stats.getTotal_payload_upload());
      }

      @Override public void on_session_stats(session_stats_t stats) {
        System.out.printf("session: down %d B/s  up %d B/s  received %d B  sent %d B%n",
            stats.getDownload_payload_rate(), stats.getUpload_payload_rate(),
            stats.getTotal_downloaded_bytes(), stats.getTotal_uploaded_bytes());
      }
    };
    while (progress < 1) {
      session.wait_for_alert(1);
      handle.post_stats();
      session.post_session_stats();
      session.process_events(events);
    }

    torrent_info_t torrent = handle.get_info();
    System.out.println(torrent.getName());
    for (int i = 0; i < torrent.file_count(); i++) {
      torrent_file_t file = torrent.file_at(i);
      System.out.println("  " + file.getPath() + " (" + file.getSize() + " bytes)");
    }
    session.remove_listener();
    session.delete();
  }
}
