%module(directors="1") anitorrent

%{
#include "session_t.hpp"
%}

%pragma(java) jniclasscode=%{
  static {
    System.loadLibrary("anitorrent");
  }
%}

%include <stdint.i>
%include <std_string.i>
namespace std {
typedef ::uint32_t uint32_t;
typedef ::int64_t int64_t;
}

%feature("director") anilt::event_listener_t;
%feature("director") anilt::new_event_listener_t;
%feature("director") anilt::peer_filter_t;
%newobject anilt::torrent_handle_t::get_info;

%include "events.hpp"
%include "peer_filter.hpp"
%include "torrent_info_t.hpp"
%include "session_t.hpp"
