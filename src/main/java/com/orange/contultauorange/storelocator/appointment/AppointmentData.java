/*
 * Collects the fields of a store appointment form, tracks which required ones are filled, and
 * turns them into an XML request body. Each setter except setNewsletter stores its value,
 * recomputes that field's flag and reports to the validity listener whether all seven flags are
 * set. buildXml checks the same seven flags and throws MissingDataException if any is false, so
 * every required setter must have been called with a usable value first.
 */
package com.orange.contultauorange.storelocator.appointment;

public class AppointmentData {

    /**
     * Date when the appointent will be
     */
    private AppointmentDate appointmentDate;

    /**
     * Time interval when the appointment will be
     */
    private AppointmentInterval interval;

    /**
     * Reason why the appointment was made
     */
    private AppointmentReason reason;

    private boolean newsletter;

    private String lastName;

    private String firstName;

    private String phoneNumber;

    private String email;

    public interface AppointmentValidityListener {
        void onValidityChanged(boolean isValid);
    }

    private AppointmentValidityListener validityListener;

    /**
     * One presence flag per required field: object fields count when non-null, text fields when
     * non-null with at least one character, so a single space counts as filled.
     */
    private boolean hasAppointmentDate = false;

    private boolean hasEmail = false;

    private boolean hasFirstName = false;

    private boolean hasInterval = false;

    private boolean hasLastName = false;

    private boolean hasPhoneNumber = false;

    private boolean hasReason = false;

    /**
     * Sends the combined validity on every call, even when it has not changed; with no listener
     * set the update is dropped.
     */
    private void notifyValidityListener() {
        if (null == validityListener) {
            return;
        }

        validityListener.onValidityChanged(
                hasAppointmentDate
                        && hasEmail
                        && hasFirstName
                        && hasInterval
                        && hasLastName
                        && hasPhoneNumber
                        && hasReason
        );
    }

    /**
     * Registering does not send the current state; the listener first hears on the next
     * required-field setter call.
     */
    public void setValidityListener(AppointmentValidityListener validityListener) {
        this.validityListener = validityListener;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public AppointmentDate getAppointmentDate() {
        return appointmentDate;
    }

    public AppointmentInterval getInterval() {
        return interval;
    }

    public AppointmentReason getReason() {
        return reason;
    }

    /**
     * A non-static inner class, so it can only be created with an enclosing AppointmentData
     * instance, as buildXml does.
     */
    public class MissingDataException extends Exception {
    }

    public String buildXml() throws MissingDataException {
        if (!(
                hasAppointmentDate
                        && hasEmail
                        && hasFirstName
                        && hasInterval
                        && hasLastName
                        && hasPhoneNumber
                        && hasReason
        )) {
            throw new MissingDataException();
        }

        // Arguments are matched by explicit index: %5$d, %6$d and %8$d need integer-typed ids,
        // %7$b and %10$b take booleans, and termsAndCs is always written as true.
        return String.format(
                "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                        "<userAppointment>" +
                        "<firstName>%1$s</firstName>" +
                        "<lastName>%2$s</lastName>" +
                        "<date>%3$s</date>" +
                        "<email>%4$s</email>" +
                        "<interval>" +
                        "<from><id>%5$d</id></from>" +
                        "<to><id>%6$d</id></to>" +
                        "</interval>" +
                        "<newsletter>%7$b</newsletter>" +
                        "<reason><id>%8$d</id><name>%9$s</name></reason>" +
                        "<termsAndCs>%10$b</termsAndCs>" +
                        "<phoneNo>%11$s</phoneNo>" +
                        "</userAppointment>"
                , escapeXml(getFirstName())
                , escapeXml(getLastName())
                , getAppointmentDate().getDate()
                , escapeXml(getEmail())
                , getInterval().getFromId()
                , getInterval().getToId()
                , isNewsletter()
                , getReason().getId()
                , getReason().getName()
                , true
                , escapeXml(getPhoneNumber())
        );
    }

    // Escapes user-entered text so it cannot break out of its XML element
    private static String escapeXml(String value) {
        // buildXml calls this only after the presence checks, so null does not arrive from there.
        if (value == null) {
            return null;
        }
        // "&" must be replaced first. Otherwise the entities added by the later replacements would
        // be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
        return value.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setAppointmentDate(AppointmentDate appointmentDate) {
        this.appointmentDate = appointmentDate;
        hasAppointmentDate = null != appointmentDate;
        notifyValidityListener();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
        // Example: an empty name leaves the flag false and the listener receives false; "A" sets
        // it, and validity turns true only if the other six flags are already set.
        hasFirstName = null == firstName ? false : firstName.length() > 0;
        notifyValidityListener();
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
        hasLastName = null == lastName ? false : lastName.length() > 0;
        notifyValidityListener();
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        hasPhoneNumber = null == phoneNumber ? false : phoneNumber.length() > 0;
        notifyValidityListener();
    }

    public void setInterval(AppointmentInterval interval) {
        this.interval = interval;
        hasInterval = null != interval;
        notifyValidityListener();
    }

    public void setReason(AppointmentReason reason) {
        this.reason = reason;
        hasReason = null != reason;
        notifyValidityListener();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        hasEmail = null == email ? false : email.length() > 0;
        notifyValidityListener();
    }

    /**
     * Not a required field, so it does not notify the validity listener; the value only fills the
     * newsletter element.
     */
    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }
}
