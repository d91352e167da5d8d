-- Stand-in for the app's broadcast service (all@broadcast.<domain>), which can't be had: every
-- message sent to this component is passed on, unchanged, to each session online on the main host
-- (room broadcasts and the floating gift and lucky-gift notices; ChatMessageService takes them by
-- that "to" address).
local main_host = module:get_option_string("broadcast_main_host", "showvideo");

module:hook("message/bare", function(event)
	for _, user in pairs(prosody.hosts[main_host].sessions) do
		for _, session in pairs(user.sessions) do
			session.send(event.stanza);
		end
	end
	return true;
end);
