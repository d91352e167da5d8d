-- Stand-in for the app's chat (XMPP) server, which can't be had: Debian's prosody, run by
-- prosody.sh beside this file, on 127.0.0.1:5222 only, with its data in $PROSODY_DATA.
-- The names are those of xmpp/core/XmppManager.java: users on "showvideo", visitors (anonymous)
-- on "guest.showvideo", live rooms, chat rooms and guild groups on "conference.showvideo", and
-- the broadcasts to all@broadcast.showvideo on "broadcast.showvideo" (mod_broadcast_online.lua).

run_as_root = true -- prosodyctl would otherwise switch to the prosody user, who can't write $PROSODY_DATA
data_path = ENV_PROSODY_DATA
log = { info = "*console" }
certificates = ENV_PROSODY_DATA
-- TLS with the self-signed certificate that prosody.sh makes for "showvideo" in $PROSODY_DATA
ssl = { certificate = ENV_PROSODY_DATA .. "/showvideo.crt", key = ENV_PROSODY_DATA .. "/showvideo.key" }
plugin_paths = { ENV_PROSODY_PLUGINS } -- this folder, for mod_broadcast_online.lua

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }
modules_enabled = { "roster"; "saslauth"; "tls"; "disco"; "ping" }
modules_disabled = { "s2s" }

-- The app asks for TLS; the tests' own second connections may still log in without it.
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_hashed"

VirtualHost "showvideo"

VirtualHost "guest.showvideo"
	authentication = "anonymous"

Component "conference.showvideo" "muc"
	-- Joining a room that does not exist yet creates it, open at once to everybody; rooms are
	-- kept while empty, so a guild group keeps its history.
	restrict_room_creation = false
	muc_room_locking = false
	muc_room_default_persistent = true

Component "broadcast.showvideo" "broadcast_online" -- passes to the sessions on "showvideo"
