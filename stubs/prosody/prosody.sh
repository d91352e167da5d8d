#!/bin/bash
# Stand-in for the app's chat (XMPP) server: starts and stops Debian's prosody with the
# configuration beside this script (prosody.cfg.lua: 127.0.0.1:5222 only), its data in DATADIR.
#   prosody.sh start DATADIR [USER PASSWORD]...  makes a self-signed TLS certificate, registers the
#                                               accounts on "showvideo", starts prosody in the
#                                               background and waits until it listens
#   prosody.sh stop DATADIR                      stops the prosody started with that DATADIR
set -eu
here=$(cd "$(dirname "$0")" && pwd)
cfg="$here/prosody.cfg.lua"
cmd=${1:-}
[ $# -ge 2 ] || { echo "usage: $0 start DATADIR [USER PASSWORD]... | stop DATADIR" >&2; exit 2; }
mkdir -p "$2"
export PROSODY_DATA=$(cd "$2" && pwd)
export PROSODY_PLUGINS="$here"
shift 2
listening() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
case "$cmd" in
start)
	if listening; then
		echo "prosody.sh: 127.0.0.1:5222 is already in use" >&2
		exit 1
	fi
	[ -f "$PROSODY_DATA/showvideo.crt" ] || openssl req -x509 -newkey rsa:2048 -nodes -days 365 -subj /CN=showvideo \
		-keyout "$PROSODY_DATA/showvideo.key" -out "$PROSODY_DATA/showvideo.crt" 2>/dev/null
	while [ $# -ge 2 ]; do
		prosodyctl --config "$cfg" register "$1" showvideo "$2" >/dev/null
		shift 2
	done
	prosody --config "$cfg" -F >"$PROSODY_DATA/prosody.log" 2>&1 &
	echo $! >"$PROSODY_DATA/prosody.pid"
	for i in $(seq 100); do
		if listening; then
			exit 0
		fi
		kill -0 "$(cat "$PROSODY_DATA/prosody.pid")" 2>/dev/null || break
		sleep 0.1
	done
	echo "prosody.sh: prosody did not start; its log:" >&2
	cat "$PROSODY_DATA/prosody.log" >&2
	exit 1
	;;
stop)
	if [ -f "$PROSODY_DATA/prosody.pid" ]; then
		pid=$(cat "$PROSODY_DATA/prosody.pid")
		kill "$pid" 2>/dev/null || true
		for i in $(seq 50); do
			kill -0 "$pid" 2>/dev/null || break
			sleep 0.1
		done
		rm -f "$PROSODY_DATA/prosody.pid"
	fi
	;;
*)
	echo "usage: $0 start DATADIR [USER PASSWORD]... | stop DATADIR" >&2
	exit 2
	;;
esac
