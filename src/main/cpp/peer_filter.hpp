#ifndef ANILT_PEER_FILTER_HPP
#define ANILT_PEER_FILTER_HPP

#include <string>

namespace anilt {
struct peer_info_t {
    std::string client;
    std::string ip_addr;
    int ip_port = 0;
};

class peer_filter_t {
public:
    virtual ~peer_filter_t() = default;
    // true drops the peer
    virtual bool on_filter(const peer_info_t &peer) { return false; }
};
} // namespace anilt

#endif
