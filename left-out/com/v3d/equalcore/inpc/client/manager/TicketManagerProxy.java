/*
 * Forwards each EQTicketManager call to one of two delegates set at construction. Lookups of a
 * ticket by id and of the ticket list go to the ORM delegate, and all other operations except
 * isAvailable go to the AIDL delegate. Only addNewMessage adds logic of its own, updating the
 * caller's ticket after a successful call. Neither delegate is null-checked.
 */
package com.v3d.equalcore.inpc.client.manager;

import sdk.client.ipc.manager.proxy.remote.TicketManagerAIDL;
import sdk.client.ipc.manager.proxy.remote.TicketManagerORM;
import sdk.client.ipc.manager.proxy.BeaconsContract;

import com.v3d.equalcore.external.manager.EQTicketManager;
import com.v3d.equalcore.external.manager.ticket.Ticket2;
import com.v3d.equalcore.external.manager.ticket.NewTicket;
import com.v3d.equalcore.external.manager.ticket.TicketMessage;
import com.v3d.equalcore.external.manager.ticket.listener.TicketsListListener;
import com.v3d.equalcore.internal.ticket.imp.TicketMessageImpl;

import java.util.List;

/**
 * This class is used as a proxy and implements EQTicketManager.
 * For every method of EQTicketManager it calls the {@link TicketManagerAIDL} or {@link TicketManagerORM} methods
 * to perform the proxying.
 */
public class TicketManagerProxy implements EQTicketManager, BeaconsContract {

    /**
     * Several one-letter methods on this delegate are overloads: a takes a ticket with a message,
     * a message, a ticket or a listener. Java picks among them by the static argument type, so
     * changing a parameter type in this class can route a call to a different overload.
     */
    private TicketManagerAIDL mTicketManagerAIDLProxy;
    private TicketManagerORM mTicketManagerORMProxy;

    public TicketManagerProxy(TicketManagerAIDL ticketManagerAIDLProxy, TicketManagerORM ticketManagerORMProxy) {
        mTicketManagerAIDLProxy = ticketManagerAIDLProxy;
        mTicketManagerORMProxy = ticketManagerORMProxy;
    }

    @Override
    public boolean addNewMessage(Ticket2 ticket, String text) {
        TicketMessageImpl message = new TicketMessageImpl(text);
        // The new message is appended to ticket.getMessages() only when the delegate returns true.
        // On false the ticket is left untouched and the built message is dropped. The append needs
        // getMessages() to return a modifiable list.
        if (mTicketManagerAIDLProxy.a(ticket, message)) {
            ticket.getMessages().add(message); //we add this message to the ticket's messages
            return true;
        }
        return false;
    }

    @Override
    public void cancelTicketCreation(Ticket2 ticket) {
        mTicketManagerAIDLProxy.c(ticket);

    }



    @Override
    public void deleteTicket(Ticket2 ticket) {
        mTicketManagerAIDLProxy.b(ticket);
    }

    @Override
    public Ticket2 getTicketById(String id) {
        return mTicketManagerORMProxy.a(id);
    }

    @Override
    public List<Ticket2> getTickets(boolean flag) {
        return mTicketManagerORMProxy.a(flag);
    }

    @Override
    public NewTicket initNewTicket() {
        return mTicketManagerAIDLProxy.g();
    }

    @Override
    public boolean isAnswerModeEnabled() {
        return mTicketManagerAIDLProxy.f();
    }

    @Override
    public boolean isServiceActivated() {
        return mTicketManagerAIDLProxy.e();
    }

    @Override
    public boolean isShowStatus() {
        return mTicketManagerAIDLProxy.d();
    }


    @Override
    public void markMessageHasRead(TicketMessage message) {
        mTicketManagerAIDLProxy.a(message);
    }

    @Override
    public void sendTicket(Ticket2 ticket) {
        mTicketManagerAIDLProxy.a(ticket);

    }

    @Override
    public void updateTicketsList(TicketsListListener listener) {
        mTicketManagerAIDLProxy.a(listener);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
