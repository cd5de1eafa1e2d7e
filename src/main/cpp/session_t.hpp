#ifndef ANILT_SESSION_T_HPP
#define ANILT_SESSION_T_HPP

#include <atomic>
#include <map>
#include <memory>
#include <mutex>
#include <set>
#include <string>
#include <vector>
#include <libtorrent/session.hpp>
#include "events.hpp"
#include "peer_filter.hpp"
#include "torrent_info_t.hpp"

namespace anilt {
// int defaults are libtorrent's; an empty string keeps libtorrent's value
struct session_settings_t {
    int download_rate_limit = 0;
    int upload_rate_limit = 0;
    int active_seeds = 5;
    int active_downloads = 3;
    std::string user_agent;
    std::string peer_fingerprint;
    std::set<std::string> dht_bootstrap_nodes_extra;
    void dht_bootstrap_nodes_extra_add(const std::string &node) { dht_bootstrap_nodes_extra.insert(node); }
    // comma-separated tracker URLs added to every torrent
    std::string trackers_extra;
    int connections_limit = 200;
    int max_peerlist_size = 3000;
    int share_ratio_limit = 200;
    std::string handshake_client_version;
};

class session_t {
public:
    void start(const session_settings_t &settings);
    void apply_settings(const session_settings_t &settings);
    void resume();
    bool start_download(torrent_handle_t &handle, const torrent_add_info_t &info, const std::string &save_path);
    void release_handle(const torrent_handle_t &handle);
    bool set_new_event_listener(new_event_listener_t *listener);
    void process_events(event_listener_t &listener);
    void remove_listener();
    void set_peer_filter(peer_filter_t *filter);
    void wait_for_alert(int timeout_seconds);
    void post_session_stats();

private:
    friend class torrent_handle_t;
    std::atomic<peer_filter_t *> filter_{nullptr};
    std::string trackers_extra_;
    std::mutex stats_mutex_;
    std::vector<libtorrent::torrent_status> posted_stats_;
    std::map<libtorrent::info_hash_t, std::uint32_t> released_ids_;
    libtorrent::time_point last_stats_time_{};
    std::int64_t last_downloaded_ = 0;
    std::int64_t last_uploaded_ = 0;
    std::unique_ptr<libtorrent::session> session_;
};
} // namespace anilt

#endif
