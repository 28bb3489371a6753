package com.v3d.equalcore.internal.configuration.model.scenario.step;

import android.content.Context;
import android.os.Looper;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.manager.RoamingMode;
import com.v3d.equalcore.internal.configuration.model.GpsConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepFilterConfig;
import com.v3d.equalcore.internal.configuration.model.scenario.StepTriggerConfig;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.scenario.RetryPolicy;
import com.v3d.equalcore.internal.scenario.StepExecutor;
import com.v3d.equalcore.internal.scenario.executors.mail.MailStepExecutor;
import com.v3d.equalcore.internal.tracker.ExecutionTracker;
import com.v3d.equalcore.internal.utils.anonymous.AnonymousFilterChecker;
import com.v3d.equalcore.internal.utils.context.ApplicationContextHolder;

import java.util.List;

/**
 * Mail step configuration.
 */
public class MailStepConfig extends BaseStepConfig {

    /**
     * Values are stored exactly as passed, with no range check on port or timeout and no null
     * check on the strings. StepConfig extends Serializable, so every field here is part of the
     * serialized form.
     */
    private final int    mAttachment;
    private final String mContent;
    private final String mFilename;
    private final String mFrom;
    private final String mIncomingServer;
    private final String mOutgoingServer;
    private final String mPassword;
    private final int    mPort;
    private final String mSubject;
    private final int    mTimeout;
    private final String mTo;

    /**
     * Constructor with parameters.
     * 
     * @param mustByPassUserActivity {@code true)} if must by pass user activity.
     * @param wiFiModeEnabled {@code true} if WiFi mode is enabled.
     * @param triggers Triggers.
     * @param filters Filters.
     * @param gps GPS data.
     * @param timeout Timeout.
     * @param password Password.
     * @param from From.
     * @param to To.
     * @param subject Subject.
     * @param port Port.
     * @param incomingServer Incoming server.
     * @param outgoingServer Outgoing server.
     * @param attachment Attachment.
     * @param filename FileName.
     * @param content Content.
     */
    public MailStepConfig(boolean mustByPassUserActivity, boolean wiFiModeEnabled,
            List<StepTriggerConfig> triggers, List<StepFilterConfig> filters, GpsConfig gps,
            int timeout, String password, String from, String to, String subject, int port,
            String incomingServer, String outgoingServer, int attachment, String filename,
            String content, RoamingMode roamingMode) {
        // The base class receives the common step settings; the mail fields below are specific to
        // this step.
        super(mustByPassUserActivity, wiFiModeEnabled, triggers, filters, gps, roamingMode);
        mTimeout = timeout;
        mPassword = password;
        mFrom = from;
        mTo = to;
        mSubject = subject;
        mPort = port;
        mIncomingServer = incomingServer;
        mOutgoingServer = outgoingServer;
        mAttachment = attachment;
        mFilename = filename;
        mContent = content;
    }

    /**
     * Get the attachment.
     */
    public int getAttachment() {
        return mAttachment;
    }

    /**
     * Get the content.
     */
    public String getContent() {
        return mContent;
    }

    /**
     * Get the filename.
     */
    public String getFilename() {
        return mFilename;
    }

    /**
     * Get the from.
     */
    public String getFrom() {
        return mFrom;
    }

    /**
     * Get the incoming server.
     */
    public String getIncomingServer() {
        return mIncomingServer;
    }

    /**
     * Get the outgoing server.
     */
    public String getOutgoingServer() {
        return mOutgoingServer;
    }

    /**
     * Get the password.
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Get the port.
     */
    public int getPort() {
        return mPort;
    }

    @Override
    public EQService getService() {
        // Identifies this step as the mail service.
        return EQService.MAIL;
    }

    @Override
    public StepExecutor getStepExecutor(Context context, RetryPolicy retryPolicy,
                                        ApplicationContextHolder applicationContextHolder,
                                        AnonymousFilterChecker anonymousFilterChecker, ExecutionTracker tracker,
                                        ProviderFactory serviceFactory, Looper looper) {
        // The executor reads its settings from this config. The application context holder and
        // anonymous filter checker are not passed on.
        return new MailStepExecutor(context, this, retryPolicy, tracker, serviceFactory, looper);
    }

    /**
     * Get the subject.
     */
    public String getSubject() {
        return mSubject;
    }

    /**
     * Get the timeout.
     */
    public int getTimeout() {
        return mTimeout;
    }

    /**
     * Get the to.
     */
    public String getTo() {
        return mTo;
    }

    @Override
    public boolean requiresNetwork() {
        // Mail steps need an active network connection.
        return true;
    }

}
