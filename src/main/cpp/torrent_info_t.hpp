#ifndef ANILT_TORRENT_INFO_T_HPP
#define ANILT_TORRENT_INFO_T_HPP

#include <cstdint>
#include <string>
#include <vector>
#include <libtorrent/torrent_handle.hpp>

namespace anilt {
class session_t;

struct torrent_file_t {
    std::uint32_t index = 0;
    std::string name;
    std::string path;
    std::int64_t offset = 0;
    std::int64_t size = 0;
};

struct torrent_info_t {
    torrent_info_t() = default;
    std::string name;
    std::int64_t total_size = 0;
    int num_pieces = 0;
    int piece_length = 0;
    int last_piece_size = 0;
    std::vector<torrent_file_t> files;

    size_t file_count() const { return files.size(); }
    torrent_file_t *file_at(int index) {
        return index < 0 || index >= int(files.size()) ? nullptr : &files[index];
    }
};

struct torrent_add_info_t {
    static const int kKindUnset = 0;
    static const int kKindMagnetUri = 1;
    static const int kKindTorrentFile = 2;

    std::string magnet_uri;
    std::string torrent_file_path;
    std::string resume_data_path;
    int kind = kKindUnset;
};

class torrent_handle_t {
public:
    std::uint32_t id = 0;
    // null while the metadata is not known
    torrent_info_t *get_info() const;
    void post_stats() const;

private:
    friend class session_t;
    libtorrent::torrent_handle handle_;
    session_t *session_ = nullptr;
};
} // namespace anilt

#endif
