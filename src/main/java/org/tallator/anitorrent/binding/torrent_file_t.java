/*
 * Wraps a native record for one file inside a torrent, with an index, a name, a path, an offset
 * and a size, each held in native memory and read or written on every call. Instances come either
 * from the public constructor, which owns its record, or from torrent_info_t.file_at, which
 * returns a wrapper that does not own it.
 */
package org.tallator.anitorrent.binding;

public class torrent_file_t {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected torrent_file_t(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(torrent_file_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected static long swigRelease(torrent_file_t obj) {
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

  /**
   * For a wrapper from file_at the ownership flag is false, so delete only zeroes the address and
   * leaves the native record in place.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        anitorrentJNI.delete_torrent_file_t(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setIndex(long value) {
    anitorrentJNI.torrent_file_t_index_set(swigCPtr, this, value);
  }

  public long getIndex() {
    return anitorrentJNI.torrent_file_t_index_get(swigCPtr, this);
  }

  public void setName(String value) {
    anitorrentJNI.torrent_file_t_name_set(swigCPtr, this, value);
  }

  public String getName() {
    return anitorrentJNI.torrent_file_t_name_get(swigCPtr, this);
  }

  public void setPath(String value) {
    anitorrentJNI.torrent_file_t_path_set(swigCPtr, this, value);
  }

  public String getPath() {
    return anitorrentJNI.torrent_file_t_path_get(swigCPtr, this);
  }

  public void setOffset(long value) {
    anitorrentJNI.torrent_file_t_offset_set(swigCPtr, this, value);
  }

  public long getOffset() {
    return anitorrentJNI.torrent_file_t_offset_get(swigCPtr, this);
  }

  public void setSize(long value) {
    anitorrentJNI.torrent_file_t_size_set(swigCPtr, this, value);
  }

  public long getSize() {
    return anitorrentJNI.torrent_file_t_size_get(swigCPtr, this);
  }

  /**
   * Allocates a standalone record that this wrapper owns and frees.
   */
  public torrent_file_t() {
    this(anitorrentJNI.new_torrent_file_t(), true);
  }

}
