#include "session_t.hpp"

#include <libtorrent/torrent_info.hpp>
#include <libtorrent/torrent_status.hpp>

namespace lt = libtorrent;

namespace anilt {
torrent_info_t *torrent_handle_t::get_info() const {
    std::shared_ptr<const lt::torrent_info> ti = handle_.torrent_file();
    if (!ti) return nullptr;
    auto *info = new torrent_info_t;
    info->name = ti->name();
    info->total_size = ti->total_size();
    info->num_pieces = ti->num_pieces();
    info->piece_length = ti->piece_length();
    info->last_piece_size = ti->piece_size(ti->last_piece());
    const lt::file_storage &fs = ti->files();
    for (lt::file_index_t i : fs.file_range()) {
        info->files.push_back({std::uint32_t(static_cast<int>(i)), std::string(fs.file_name(i)), fs.file_path(i),
                               fs.file_offset(i), fs.file_size(i)});
    }
    return info;
}

void torrent_handle_t::post_stats() const {
    lt::torrent_status status = handle_.status();
    std::lock_guard<std::mutex> lock(session_->stats_mutex_);
    session_->posted_stats_.push_back(std::move(status));
}
} // namespace anilt
