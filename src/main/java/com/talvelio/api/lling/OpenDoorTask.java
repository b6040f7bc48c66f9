/*
 * Runnable that, on the thread running it, fetches the handler's OpenDoorManager and starts
 * opening with the stored config and listener.
 */
package com.talvelio.api.lling;

class OpenDoorTask implements Runnable {
	final LLingOpenDoorHandler handler;
	final LLingOpenDoorConfig config;
	final LLingOpenDoorStateListener listener;

	public OpenDoorTask(LLingOpenDoorHandler _handler,
			LLingOpenDoorConfig _config, LLingOpenDoorStateListener _listener) {
		this.handler = _handler;
		this.config = _config;
		this.listener = _listener;
	}

	@Override
	public void run() {
		LLingOpenDoorHandler.getOpenDoorManager(handler).startOpenDoor(config,
				listener);
	}
}
