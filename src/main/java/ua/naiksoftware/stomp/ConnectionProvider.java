/*
 * Contract for a STOMP transport: it sets heartbeat intervals in ms, exposes lifecycle and raw
 * text-message streams, and sends or disconnects.
 */
package ua.naiksoftware.stomp;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface ConnectionProvider {

	void setServerHeartbeat(int ms);
	void setClientHeartbeat(final int ms);
	Observable<LifecycleEvent> lifecycle();
	Observable<String> messages();
	Completable send(String stompMessage);
	Completable disconnect();

}
