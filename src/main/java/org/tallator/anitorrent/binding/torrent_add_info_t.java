/*
 * Wraps a native record describing a torrent to add: a magnet URI, a torrent file path, a resume
 * data path and an int kind. The kind field takes one of the three constants declared at the end,
 * and the filled record is passed to session_t.start_download. Each accessor reads or writes
 * native memory directly.
 */
package org.tallator.anitorrent.binding;

public class torrent_add_info_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected torrent_add_info_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(torrent_add_info_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected static long swigRelease(torrent_add_info_t obj) {
    long ptr = 0;
    if (obj != null) {
      if (!obj.swigCMemOwn)
        throw new RuntimeException("Cannot release ownership as memory is not owned");
      ptr = obj.swigCPtr;
      obj.swigCMemOwn = false;
      obj.delete();
    }
    return ptr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anitorrentJNI.delete_torrent_add_info_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setMagnet_uri(String value) {
    anitorrentJNI.torrent_add_info_t_magnet_uri_set(swigCPtr, this, value);
  }

  public String getMagnet_uri() {
    return anitorrentJNI.torrent_add_info_t_magnet_uri_get(swigCPtr, this);
  }

  public void setTorrent_file_path(String value) {
    anitorrentJNI.torrent_add_info_t_torrent_file_path_set(swigCPtr, this, value);
  }

  public String getTorrent_file_path() {
    return anitorrentJNI.torrent_add_info_t_torrent_file_path_get(swigCPtr, this);
  }

  public void setResume_data_path(String value) {
    anitorrentJNI.torrent_add_info_t_resume_data_path_set(swigCPtr, this, value);
  }

  public String getResume_data_path() {
    return anitorrentJNI.torrent_add_info_t_resume_data_path_get(swigCPtr, this);
  }

  public void setKind(int value) {
    anitorrentJNI.torrent_add_info_t_kind_set(swigCPtr, this, value);
  }

  public int getKind() {
    return anitorrentJNI.torrent_add_info_t_kind_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and takes ownership of it.
   */
  public torrent_add_info_t() {
    this(anitorrentJNI.new_torrent_add_info_t(), true);
  }


  /**
   * The kind constants are fetched from native code once, during class initialization, so their
   * values come from the native side rather than from Java literals; compare getKind against these
   * fields, not against fixed numbers.
   */
  public final static int kKindUnset = anitorrentJNI.torrent_add_info_t_kKindUnset_get();
  public final static int kKindMagnetUri = anitorrentJNI.torrent_add_info_t_kKindMagnetUri_get();
  public final static int kKindTorrentFile = anitorrentJNI.torrent_add_info_t_kKindTorrentFile_get();
}
