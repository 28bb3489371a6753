package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.manager.ticket.Ticket;
import com.v3d.equalcore.external.manager.ticket.NewTicket;
import com.v3d.equalcore.external.manager.ticket.TicketMessage;
import com.v3d.equalcore.external.manager.ticket.listener.TicketsListListener;

import java.util.List;

/**
 * Ticket operations for this device. The explicit public modifiers on some members change nothing,
 * since interface methods are public anyway.
 */
public interface EQTicketManager extends EQManagerInterface {
	
	/** Action */
	String ACTION_TICKETS_UPDATED = "com.v3d.equalone.ACTION_TICKETS_UPDATED";
	
	/** Extra */
	String EXTRA_TICKETS = "com.v3d.eqcore.equalone.EXTRA_TICKETS";

	/**
	 * Interface constant, so implicitly public static final. As a compile-time string it is
	 * inlined into callers, so a changed value reaches only recompiled code.
	 */
	String TICKET_NEW_MESSAGE = "PERCENT";

	String TICKET_NEW_STATUS = "TIME";
	
	/** Allow to know if the new ticket answer is enabled */
	@SuppressWarnings("unused")
	boolean isAnswerModeEnabled();
	
	/** Allow to know if the new displaying remaining ticket status is enabled */
	@SuppressWarnings("unused")
	boolean isShowStatus();
	
	/** Allow to know if the ticket service is enabled */
	@SuppressWarnings("unused")
	public boolean isServiceActivated();
	/**
	 * allow to init a new ticket to fulfill parameter and then send it 
	 * @return the new ticket
	 */
	@SuppressWarnings("unused")
	public NewTicket initNewTicket();
	
	/**
	 * allow to send the new ticket input after init
	 * @param pNewTicket the ticket wanted to be send
	 */
	@SuppressWarnings("unused")
	public void sendTicket(Ticket pNewTicket);
	/**
	 * allow to get all ticket send by this mobile
	 * @return list of ticket
	 */
	@SuppressWarnings("unused")
	public List<Ticket> getTickets(boolean sentFirst);

	/**
	 * allow to add new message to a ticket
	 * @param pTicketToUpdate the ticket where you want to add a message
	 * @param pMessage the message contain 
	 */
	@SuppressWarnings("unused")
	public boolean addNewMessage(Ticket pTicketToUpdate, String pMessage);

	/**
	 * allow to listening all the ticket
	 * @param pListener the listener
	 */
	@SuppressWarnings("unused")
	public void updateTicketsList(TicketsListListener pListener);
		
	/**
	 * allow to get a ticket / retrieve updates 
	 * @param pId the ticket identifier
	 * @return the ticket
	 */
	@SuppressWarnings("unused")
	public Ticket getTicketById(String pId);
	
	/** 
	 * Delete a ticket
	 * 
	 * @param pTicket the ticket to delete
	 */
	@SuppressWarnings("unused")
	public void deleteTicket(Ticket pTicket);
	/*
	 * mark message as read
	 */
	@SuppressWarnings("unused")
	public void markMessageHasRead(TicketMessage pMessage);
	/**
	 * cancel the submit of an existing ticket
	 */
	void cancelTicketCreation(Ticket pTicket);
}
