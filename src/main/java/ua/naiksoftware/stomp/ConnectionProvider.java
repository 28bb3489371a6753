package ua.naiksoftware.stomp;

import io.reactivex.a_2;
import io.reactivex.q;

public interface ConnectionProvider {

	/**
	 * Both heartbeat intervals are in milliseconds, as the parameter name states.
	 */
	void setServerHeartbeat(int ms);
	void setClientHeartbeat(final int ms);
	q<LifecycleEvent> lifecycle();
	q<String> messages();
	a_2 send(String stompMessage);
	a_2 disconnect();

}
