/*
 * Wraps a native record of per-torrent transfer figures: byte totals for the session and for all
 * time, payload totals, payload rates and a float progress value. Every accessor goes straight to
 * native memory, so a read always reflects the native copy at that moment. Byte counts are long,
 * while the two rates are int.
 */
package org.tallator.anitorrent.binding;

public class torrent_stats_t {
  /**
   * Native address of the record; it is 0 after delete or swigRelease.
   */
  private transient long swigCPtr;
  /**
   * Set by the public constructor and by callers of the protected one; decides whether delete
   * calls the native free.
   */
  protected transient boolean swigCMemOwn;

  protected torrent_stats_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(torrent_stats_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Transfers the record to a new owner. A non-owning wrapper throws. An owning one at address p
   * clears its flag, lets delete zero the address without freeing, and returns p. A null wrapper
   * returns 0.
   */
  protected static long swigRelease(torrent_stats_t obj) {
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

  /**
   * Lets the garbage collector free an owned record that was never deleted; it does nothing after
   * delete because the address is already 0.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anitorrentJNI.delete_torrent_stats_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setTotal(long value) {
    anitorrentJNI.torrent_stats_t_total_set(swigCPtr, this, value);
  }

  public long getTotal() {
    return anitorrentJNI.torrent_stats_t_total_get(swigCPtr, this);
  }

  public void setTotal_done(long value) {
    anitorrentJNI.torrent_stats_t_total_done_set(swigCPtr, this, value);
  }

  public long getTotal_done() {
    return anitorrentJNI.torrent_stats_t_total_done_get(swigCPtr, this);
  }

  public void setTotal_upload(long value) {
    anitorrentJNI.torrent_stats_t_total_upload_set(swigCPtr, this, value);
  }

  public long getTotal_upload() {
    return anitorrentJNI.torrent_stats_t_total_upload_get(swigCPtr, this);
  }

  public void setAll_time_upload(long value) {
    anitorrentJNI.torrent_stats_t_all_time_upload_set(swigCPtr, this, value);
  }

  public long getAll_time_upload() {
    return anitorrentJNI.torrent_stats_t_all_time_upload_get(swigCPtr, this);
  }

  public void setAll_time_download(long value) {
    anitorrentJNI.torrent_stats_t_all_time_download_set(swigCPtr, this, value);
  }

  public long getAll_time_download() {
    return anitorrentJNI.torrent_stats_t_all_time_download_get(swigCPtr, this);
  }

  public void setDownload_payload_rate(int value) {
    anitorrentJNI.torrent_stats_t_download_payload_rate_set(swigCPtr, this, value);
  }

  public int getDownload_payload_rate() {
    return anitorrentJNI.torrent_stats_t_download_payload_rate_get(swigCPtr, this);
  }

  public void setUpload_payload_rate(int value) {
    anitorrentJNI.torrent_stats_t_upload_payload_rate_set(swigCPtr, this, value);
  }

  public int getUpload_payload_rate() {
    return anitorrentJNI.torrent_stats_t_upload_payload_rate_get(swigCPtr, this);
  }

  public void setTotal_payload_download(long value) {
    anitorrentJNI.torrent_stats_t_total_payload_download_set(swigCPtr, this, value);
  }

  public long getTotal_payload_download() {
    return anitorrentJNI.torrent_stats_t_total_payload_download_get(swigCPtr, this);
  }

  public void setTotal_payload_upload(long value) {
    anitorrentJNI.torrent_stats_t_total_payload_upload_set(swigCPtr, this, value);
  }

  public long getTotal_payload_upload() {
    return anitorrentJNI.torrent_stats_t_total_payload_upload_get(swigCPtr, this);
  }

  /**
   * Progress is passed through as a float, with no scaling or clamping here.
   */
  public void setProgress(float value) {
    anitorrentJNI.torrent_stats_t_progress_set(swigCPtr, this, value);
  }

  public float getProgress() {
    return anitorrentJNI.torrent_stats_t_progress_get(swigCPtr, this);
  }

  /**
   * Allocates a new native record and takes ownership of it.
   */
  public torrent_stats_t() {
    this(anitorrentJNI.new_torrent_stats_t(), true);
  }

}
