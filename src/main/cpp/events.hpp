#ifndef ANILT_EVENTS_HPP
#define ANILT_EVENTS_HPP

#include <cstdint>

namespace anilt {
struct torrent_stats_t {
    std::int64_t total = 0;
    std::int64_t total_done = 0;
    std::int64_t total_upload = 0;
    std::int64_t all_time_upload = 0;
    std::int64_t all_time_download = 0;
    int download_payload_rate = 0;
    int upload_payload_rate = 0;
    std::int64_t total_payload_download = 0;
    std::int64_t total_payload_upload = 0;
    float progress = 0;
};

struct session_stats_t {
    int download_payload_rate = 0;
    int total_uploaded_bytes = 0;
    int upload_payload_rate = 0;
    int total_downloaded_bytes = 0;
};

class new_event_listener_t {
public:
    virtual ~new_event_listener_t() = default;
    virtual void on_new_events() {}
};

class event_listener_t {
public:
    virtual ~event_listener_t() = default;
    virtual void on_torrent_stats(std::uint32_t handle_id, const torrent_stats_t &stats) {}
    virtual void on_session_stats(const session_stats_t &stats) {}
    virtual void on_torrent_removed(std::uint32_t handle_id) {}
};
} // namespace anilt

#endif
