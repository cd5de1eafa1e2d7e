/*
 * Builds a two-file torrent in a temporary directory with a small bencoder, then starts one seeder
 * session with the data already in place, shared by all tests. Each test starts its own session,
 * adds the torrent by magnet, file or resume data, and calls await until an Events field or queue
 * meets its condition. The shared state (seeder, seed, torrentFile, infoHash, seederPeers) is set
 * in startSeeder, which therefore runs before any test. seederPeers keeps its entries across
 * tests, so later tests also see peers added by earlier ones.
 */
package org.tallator.anitorrent.binding;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// A seeder and downloaders on 127.0.0.1: the test JVM has only loopback.
class SessionTest {
  /**
   * With SIZE 50000 this gives 4 pieces: three full ones of 16384 bytes (49152 in all) and a last
   * piece of 848 bytes.
   */
  static final int PIECE = 16384;
  /**
   * Zero-filled here and filled with random bytes in startSeeder; SIZE must equal their total
   * length, 20000 + 30000.
   */
  static final byte[][] FILES = {new byte[20000], new byte[30000]};
  static final long SIZE = 50000;
  @TempDir static Path dir;
  static torrent_add_info_t torrentFile;
  static byte[] infoHash;
  static session_t seeder;
  static torrent_handle_t seed = new torrent_handle_t();
  static final Queue<String> seederPeers = new ConcurrentLinkedQueue<>();
  static final peer_filter_t seederFilter = new peer_filter_t() {
    @Override public boolean on_filter(peer_info_t peer) {
      seederPeers.add(peer.getClient());
      // Returning false keeps the peer, while dropAll in filterDropsPeersAfterHandshake returns
      // true and gets its peers dropped.
      return false;
    }
  };

  /**
   * Holds the last value from each stats callback; statsId stays 0 until the first torrent stats
   * arrive, and removed collects every removal in order.
   */
  static class Events extends event_listener_t {
    long statsId, totalDone, allTimeUpload, downloadedBytes;
    float progress;
    final List<Long> removed = new ArrayList<>();

    @Override public void on_torrent_stats(long handleId, torrent_stats_t stats) {
      statsId = handleId;
      progress = stats.getProgress();
      totalDone = stats.getTotal_done();
      allTimeUpload = stats.getAll_time_upload();
    }

    @Override public void on_session_stats(session_stats_t stats) {
      downloadedBytes = stats.getTotal_downloaded_bytes();
    }

    @Override public void on_torrent_removed(long handleId) {
      removed.add(handleId);
    }
  }

  @BeforeAll
  static void startSeeder() throws Exception {
    Path content = Files.createDirectories(dir.resolve("seed/content"));
    // A fixed seed makes the file contents the same on every run.
    Random random = new Random(1);
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    List<Object> files = new ArrayList<>();
    for (int i = 0; i < FILES.length; i++) {
      random.nextBytes(FILES[i]);
      // The files are joined in order because pieces cross file boundaries: piece 1 covers bytes
      // 16384 to 32767 and so spans the end of 0.bin at 20000.
      all.writeBytes(FILES[i]);
      Files.write(content.resolve(i + ".bin"), FILES[i]);
      // Lengths are cast to long because bencode writes only Long as an integer.
      files.add(Map.of("length", (long) FILES[i].length, "path", List.of(i + ".bin")));
    }
    ByteArrayOutputStream pieces = new ByteArrayOutputStream();
    // Offsets are 0, 16384, 32768 and 49152; the last slice ends at SIZE and is 848 bytes long.
    for (int offset = 0; offset < SIZE; offset += PIECE) {
      pieces.writeBytes(sha1(Arrays.copyOfRange(all.toByteArray(), offset, (int) Math.min(SIZE, offset + PIECE))));
    }
    Map<String, Object> info =
        Map.of("files", files, "name", "content", "piece length", (long) PIECE, "pieces", pieces.toByteArray());
    // The info hash is the SHA-1 of the same bencoded info bytes that are written into the
    // .torrent file, and magnet and the resume test use it.
    infoHash = sha1(bencode(info));
    Path torrent = Files.write(dir.resolve("content.torrent"), bencode(Map.of("info", info)));
    torrentFile = addInfo(torrent_add_info_t.kKindTorrentFile);
    torrentFile.setTorrent_file_path(torrent.toString());

    session_settings_t settings = new session_settings_t();
    settings.setPeer_fingerprint("-XL0012-");
    seeder = new session_t();
    seeder.start(settings);
    seeder.set_peer_filter(seederFilter);
    // With save path dir/seed and torrent name "content", the files are found at
    // seed/content/0.bin and 1.bin, so the seeder already has the complete data.
    assertTrue(seeder.start_download(seed, torrentFile, dir.resolve("seed").toString()));
  }

  @AfterAll
  static void stopSeeder() {
    seeder.delete();
  }

  @Test
  void seedsDataAlreadyInSavePath() throws Exception {
    Events events = new Events();
    await(seeder, seed, events, () -> events.progress == 1f);
    assertEquals(SIZE, events.totalDone);
    assertEquals(seed.getId(), events.statsId);

    torrent_info_t info = seed.get_info();
    assertEquals("content", info.getName());
    assertEquals(SIZE, info.getTotal_size());
    assertEquals(4, info.getNum_pieces());
    assertEquals(PIECE, info.getPiece_length());
    assertEquals(SIZE - 3 * PIECE, info.getLast_piece_size());
    assertEquals(2, info.file_count());
    torrent_file_t file = info.file_at(1);
    // File 1 starts at offset 20000, the length of file 0, and its path includes the torrent name.
    assertEquals(List.of(1L, "1.bin", "content/1.bin", 20000L, 30000L),
        List.of(file.getIndex(), file.getName(), file.getPath(), file.getOffset(), file.getSize()));
    // Indexes out of range, here file_count and -1, give null instead of throwing.
    assertNull(info.file_at((int) info.file_count()));
    assertNull(info.file_at(-1));
  }

  @Test
  void downloadsFromMagnetWithAppliedSettings() throws Exception {
    session_t leecher = new session_t();
    leecher.start(new session_settings_t());
    session_settings_t settings = new session_settings_t();
    settings.setPeer_fingerprint("-UT3550-");
    leecher.apply_settings(settings);
    AtomicBoolean notified = new AtomicBoolean();
    new_event_listener_t listener = new new_event_listener_t() {
      @Override public void on_new_events() {
        notified.set(true);
      }
    };
    assertTrue(leecher.set_new_event_listener(listener));
    torrent_handle_t handle = new torrent_handle_t();
    Path save = dir.resolve("download");
    assertTrue(leecher.start_download(handle, magnet(), save.toString()));

    Events events = new Events();
    await(leecher, handle, events, () -> events.progress == 1f && events.downloadedBytes >= SIZE);
    // Only file 1 is compared byte for byte.
    assertArrayEquals(FILES[1], Files.readAllBytes(save.resolve("content/1.bin")));
    assertTrue(notified.get());
    assertTrue(seederPeers.stream().anyMatch(client -> client.startsWith("uTorrent")), seederPeers::toString);
    leecher.remove_listener();
    // Pending events are drained before the flag is cleared, so only notifications after
    // remove_listener can set it again.
    leecher.process_events(events);
    notified.set(false);
    leecher.post_session_stats();
    leecher.wait_for_alert(1);
    assertFalse(notified.get());
    leecher.delete();
  }

  @Test
  void filterDropsPeersAfterHandshake() throws Exception {
    Queue<String> seen = new ConcurrentLinkedQueue<>();
    peer_filter_t dropAll = new peer_filter_t() {
      @Override public boolean on_filter(peer_info_t peer) {
        return seen.add(peer.getIp_addr() + ":" + peer.getIp_port() + " " + peer.getClient());
      }
    };
    session_t leecher = new session_t();
    leecher.start(new session_settings_t());
    leecher.set_peer_filter(dropAll);
    torrent_handle_t handle = new torrent_handle_t();
    assertTrue(leecher.start_download(handle, magnet(), dir.resolve("dropped").toString()));

    Events events = new Events();
    await(leecher, handle, events, () -> !seen.isEmpty());
    // The wait after the first filtered peer checks that metadata never arrives: the peer is
    // dropped, so get_info stays null.
    Thread.sleep(3000);
    assertNull(handle.get_info());
    assertTrue(seen.contains("127.0.0.1:6881 Xunlei 0.0.1.2"), seen::toString);
    leecher.delete();
  }

  @Test
  void restoresResumeDataAndReleases() throws Exception {
    Path resume = Files.write(dir.resolve("resume"),
        bencode(Map.of("file-format", "libtorrent resume file", "info-hash", infoHash, "total_uploaded", 12345L)));
    torrent_add_info_t info = addInfo(torrent_add_info_t.kKindTorrentFile);
    info.setTorrent_file_path(torrentFile.getTorrent_file_path());
    info.setResume_data_path(resume.toString());
    session_t session = new session_t();
    session.start(new session_settings_t());
    torrent_handle_t handle = new torrent_handle_t();
    assertTrue(session.start_download(handle, info, dir.resolve("resumed").toString()));

    Events events = new Events();
    // statsId starts at 0, so a nonzero value means the first stats for this handle have arrived.
    await(session, handle, events, () -> events.statsId != 0);
    assertEquals(12345, events.allTimeUpload);
    // Releasing the handle should produce on_torrent_removed with its id; await then gets no
    // handle, so stats are not requested for the released torrent.
    session.release_handle(handle);
    await(session, null, events, () -> !events.removed.isEmpty());
    assertEquals(List.of(handle.getId()), events.removed);
    session.delete();
  }

  @Test
  void startDownloadRejects() {
    session_t session = new session_t();
    // start_download fails before start, for an add info whose kind is unset, for a missing
    // .torrent file, and for a magnet whose hash is not hex.
    assertFalse(session.start_download(new torrent_handle_t(), torrentFile, dir.toString()), "not started");
    session.start(new session_settings_t());
    assertFalse(session.start_download(new torrent_handle_t(), new torrent_add_info_t(), dir.toString()), "unset");
    torrent_add_info_t missing = addInfo(torrent_add_info_t.kKindTorrentFile);
    missing.setTorrent_file_path(dir.resolve("missing.torrent").toString());
    assertFalse(session.start_download(new torrent_handle_t(), missing, dir.toString()), "missing file");
    torrent_add_info_t malformed = addInfo(torrent_add_info_t.kKindMagnetUri);
    malformed.setMagnet_uri("magnet:?xt=urn:btih:nothex");
    assertFalse(session.start_download(new torrent_handle_t(), malformed, dir.toString()), "malformed magnet");
    session.delete();
  }

  // polls stats and events until done, for 60 seconds at most
  static void await(session_t session, torrent_handle_t handle, Events events, BooleanSupplier done)
      throws InterruptedException {
    // The deadline is fixed once, 60 seconds after entry. Each round first checks done, then fails
    // if the time has run out, and sleeps 100 ms before checking again.
    for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); Thread.sleep(100)) {
      assertTrue(System.nanoTime() < end, "timed out");
      if (handle != null) handle.post_stats();
      session.post_session_stats();
      // Stats requested just before may only be delivered by the process_events call in a later
      // round, which is why await polls repeatedly.
      session.wait_for_alert(1);
      session.process_events(events);
    }
  }

  // the seeder, the first session in this network namespace, listens on libtorrent's default port;
  // libtorrent keeps one peer per IP, so listing more ports on 127.0.0.1 keeps only the last
  static torrent_add_info_t magnet() {
    torrent_add_info_t info = addInfo(torrent_add_info_t.kKindMagnetUri);
    // x.pe names the seeder as a peer directly, so no tracker is needed; the hash is written as 40
    // lowercase hex digits.
    info.setMagnet_uri("magnet:?xt=urn:btih:" + HexFormat.of().formatHex(infoHash) + "&x.pe=127.0.0.1:6881");
    return info;
  }

  static torrent_add_info_t addInfo(int kind) {
    torrent_add_info_t info = new torrent_add_info_t();
    info.setKind(kind);
    return info;
  }

  static byte[] sha1(byte[] data) throws Exception {
    return MessageDigest.getInstance("SHA-1").digest(data);
  }

  static byte[] bencode(Object value) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bencode(value, out);
    return out.toByteArray();
  }

  @SuppressWarnings("unchecked")
  static void bencode(Object value, ByteArrayOutputStream out) {
    if (value instanceof Long number) {
      out.writeBytes(("i" + number + "e").getBytes(UTF_8));
    } else if (value instanceof String text) {
      bencode(text.getBytes(UTF_8), out);
    } else if (value instanceof byte[] bytes) {
      out.writeBytes((bytes.length + ":").getBytes(UTF_8));
      out.writeBytes(bytes);
    } else if (value instanceof List<?> list) {
      out.write('l');
      list.forEach(item -> bencode(item, out));
      out.write('e');
    } else {
      out.write('d');
      // A TreeMap sorts the keys, so Map.of's unspecified order does not matter; for example
      // "piece length" comes before "pieces" because a space sorts before 's'.
      new TreeMap<>((Map<String, Object>) value).forEach((key, item) -> {
        bencode(key, out);
        bencode(item, out);
      });
      out.write('e');
    }
  }
}
