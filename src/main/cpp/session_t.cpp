#include "session_t.hpp"

#include <fstream>
#include <iterator>
#include <sstream>
#include <libtorrent/alert_types.hpp>
#include <libtorrent/extensions.hpp>
#include <libtorrent/identify_client.hpp>
#include <libtorrent/magnet_uri.hpp>
#include <libtorrent/peer_connection_handle.hpp>
#include <libtorrent/read_resume_data.hpp>
#include <libtorrent/session_stats.hpp>
#include <libtorrent/torrent_info.hpp>

namespace lt = libtorrent;

namespace anilt {
namespace {
using filter_ref = std::atomic<peer_filter_t *> &;

// asks the filter once the peer's handshake (its peer id) is in
struct filter_peer_plugin final : lt::peer_plugin {
    filter_peer_plugin(const lt::peer_connection_handle &peer, filter_ref filter) : peer_(peer), filter_(filter) {}

    bool on_handshake(lt::span<const char>) override {
        peer_filter_t *filter = filter_;
        if (!filter) return true;
        peer_info_t info;
        info.client = lt::identify_client(peer_.pid());
        info.ip_addr = peer_.remote().address().to_string();
        info.ip_port = peer_.remote().port();
        if (filter->on_filter(info)) peer_.disconnect(lt::errors::peer_banned, lt::operation_t::bittorrent);
        return true;
    }

    lt::peer_connection_handle peer_;
    filter_ref filter_;
};

struct filter_torrent_plugin final : lt::torrent_plugin {
    explicit filter_torrent_plugin(filter_ref filter) : filter_(filter) {}
    std::shared_ptr<lt::peer_plugin> new_connection(const lt::peer_connection_handle &peer) override {
        return std::make_shared<filter_peer_plugin>(peer, filter_);
    }
    filter_ref filter_;
};

struct filter_plugin final : lt::plugin {
    explicit filter_plugin(filter_ref filter) : filter_(filter) {}
    std::shared_ptr<lt::torrent_plugin> new_torrent(const lt::torrent_handle &, lt::client_data_t) override {
        return std::make_shared<filter_torrent_plugin>(filter_);
    }
    filter_ref filter_;
};

lt::settings_pack to_settings_pack(const session_settings_t &settings) {
    using sp = lt::settings_pack;
    sp pack;
    pack.set_int(sp::alert_mask, lt::alert_category::status);
    const std::pair<int, int> ints[] = {
        {sp::download_rate_limit, settings.download_rate_limit}, {sp::upload_rate_limit, settings.upload_rate_limit},
        {sp::active_seeds, settings.active_seeds},               {sp::active_downloads, settings.active_downloads},
        {sp::connections_limit, settings.connections_limit},     {sp::max_peerlist_size, settings.max_peerlist_size},
        {sp::share_ratio_limit, settings.share_ratio_limit},
    };
    for (auto [name, value] : ints) pack.set_int(name, value);
    const std::pair<int, const std::string *> strings[] = {
        {sp::user_agent, &settings.user_agent},
        {sp::peer_fingerprint, &settings.peer_fingerprint},
        {sp::handshake_client_version, &settings.handshake_client_version},
    };
    for (auto [name, value] : strings) {
        if (!value->empty()) pack.set_str(name, *value);
    }
    std::string nodes = pack.get_str(sp::dht_bootstrap_nodes);
    for (const std::string &node : settings.dht_bootstrap_nodes_extra) nodes += "," + node;
    pack.set_str(sp::dht_bootstrap_nodes, nodes);
    return pack;
}
} // namespace

void session_t::start(const session_settings_t &settings) {
    lt::session_params params(to_settings_pack(settings));
    params.extensions.push_back(std::make_shared<filter_plugin>(filter_));
    trackers_extra_ = settings.trackers_extra;
    session_ = std::make_unique<lt::session>(std::move(params));
}

void session_t::apply_settings(const session_settings_t &settings) {
    trackers_extra_ = settings.trackers_extra;
    session_->apply_settings(to_settings_pack(settings));
}

void session_t::resume() { session_->resume(); }

bool session_t::start_download(torrent_handle_t &handle, const torrent_add_info_t &info, const std::string &save_path) {
    if (!session_) return false;
    lt::add_torrent_params params;
    lt::error_code ec;
    if (info.kind == torrent_add_info_t::kKindMagnetUri) {
        lt::parse_magnet_uri(info.magnet_uri, params, ec);
    } else if (info.kind == torrent_add_info_t::kKindTorrentFile) {
        params.ti = std::make_shared<lt::torrent_info>(info.torrent_file_path, ec);
    } else {
        return false;
    }
    if (ec) return false;

    std::ifstream resume_file(info.resume_data_path, std::ios::binary);
    std::vector<char> buffer((std::istreambuf_iterator<char>(resume_file)), std::istreambuf_iterator<char>());
    lt::add_torrent_params resume = lt::read_resume_data(buffer, ec);
    if (!ec) {
        params.have_pieces = resume.have_pieces;
        params.total_uploaded = resume.total_uploaded;
        params.total_downloaded = resume.total_downloaded;
    }

    std::istringstream trackers(trackers_extra_);
    for (std::string url; std::getline(trackers, url, ',');) params.trackers.push_back(url);
    params.save_path = save_path;
    params.flags &= ~lt::torrent_flags::paused;
    lt::torrent_handle added = session_->add_torrent(std::move(params), ec);
    if (ec) return false;
    handle.handle_ = added;
    handle.session_ = this;
    handle.id = added.id();
    return true;
}

void session_t::release_handle(const torrent_handle_t &handle) {
    released_ids_[handle.handle_.info_hashes()] = handle.id;
    session_->remove_torrent(handle.handle_);
}

bool session_t::set_new_event_listener(new_event_listener_t *listener) {
    if (!session_ || !listener) return false;
    session_->set_alert_notify([listener] { listener->on_new_events(); });
    return true;
}

void session_t::process_events(event_listener_t &listener) {
    std::vector<lt::torrent_status> posted;
    {
        std::lock_guard<std::mutex> lock(stats_mutex_);
        posted.swap(posted_stats_);
    }
    for (const lt::torrent_status &s : posted) {
        torrent_stats_t stats;
        stats.total = s.total;
        stats.total_done = s.total_done;
        stats.total_upload = s.total_upload;
        stats.all_time_upload = s.all_time_upload;
        stats.all_time_download = s.all_time_download;
        stats.download_payload_rate = s.download_payload_rate;
        stats.upload_payload_rate = s.upload_payload_rate;
        stats.total_payload_download = s.total_payload_download;
        stats.total_payload_upload = s.total_payload_upload;
        stats.progress = s.progress;
        listener.on_torrent_stats(s.handle.id(), stats);
    }

    std::vector<lt::alert *> alerts;
    session_->pop_alerts(&alerts);
    for (lt::alert *alert : alerts) {
        if (auto *removed = lt::alert_cast<lt::torrent_removed_alert>(alert)) {
            listener.on_torrent_removed(released_ids_[removed->info_hashes]);
            released_ids_.erase(removed->info_hashes);
        } else if (auto *counters = lt::alert_cast<lt::session_stats_alert>(alert)) {
            static const int downloaded_idx = lt::find_metric_idx("net.recv_payload_bytes");
            static const int uploaded_idx = lt::find_metric_idx("net.sent_payload_bytes");
            const std::int64_t downloaded = counters->counters()[downloaded_idx];
            const std::int64_t uploaded = counters->counters()[uploaded_idx];
            const double seconds = std::chrono::duration<double>(counters->timestamp() - last_stats_time_).count();
            session_stats_t stats;
            stats.total_downloaded_bytes = int(downloaded);
            stats.total_uploaded_bytes = int(uploaded);
            if (last_stats_time_ != lt::time_point{} && seconds > 0) {
                stats.download_payload_rate = int((downloaded - last_downloaded_) / seconds);
                stats.upload_payload_rate = int((uploaded - last_uploaded_) / seconds);
            }
            last_stats_time_ = counters->timestamp();
            last_downloaded_ = downloaded;
            last_uploaded_ = uploaded;
            listener.on_session_stats(stats);
        }
    }
}

void session_t::remove_listener() {
    session_->set_alert_notify([] {});
}

void session_t::set_peer_filter(peer_filter_t *filter) { filter_ = filter; }

void session_t::wait_for_alert(int timeout_seconds) { session_->wait_for_alert(lt::seconds(timeout_seconds)); }

void session_t::post_session_stats() { session_->post_session_stats(); }
} // namespace anilt
