package com.v3d.equalcore.internal.scenario.step.http.socket;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.equalcore.internal.kpi.base.EQHttpKpi;
import com.v3d.equalcore.internal.kpi.part.EQHttpKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.equalcore.internal.provider.ProviderFactory;
import com.v3d.equalcore.internal.utils.EQLogger;
import com.v3d.equalcore.internal.utils.ThroughputUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.SSLSocketFactory;

/**
 * Represents an HTTP Transfer task in a socket implementation.
 *
 * Subclasses implement the protocol specific request, body transfer
 * and header reading of the HTTP Task
 */
public abstract class EQSocketHttpTask implements Runnable {

    private static final String TAG = "V3D-EQ-SCENARIO";

    protected Socket socket;

    protected final Object lock = new Object();

    protected int index;

    protected HttpTaskListener listener;

    private boolean paused;

    /**
     * -1 marks a timestamp that was never reached.
     */
    protected long transferStartTime = -1;

    protected long transferEndTime = -1;

    protected long responseTime = -1;

    /* Number of bytes transferred by the task since start */
    protected long transferredBytes;

    /**
     * State of the HTTP Task
     */
    public enum State {
        IDLE,
        CONNECTING,
        CONNECTED,
        WAITING,
        TRANSFERING,
        TRANSFERED,
        FINISHED,
        ABORTED,
        FAILED,
    };

    private HttpStepDetailConfig config;
    protected EQHttpKpiPart kpi;


    /**
     * Start time to calculate Service Access time parameter
     */
    protected long startTime;

    /**
     * Flag to manage stop task
     */
    protected boolean stopRequested;

    protected int networkNorm;

    /**
     * The URL of the HTTP Task as defined in the HTTP Step configuration
     */
    private String url;

    /**
     * Managed state of the HTTP Task
     */
    protected State state = State.IDLE;


    /**
     * The constructor
     *
     * @param id The task id
     * @param url The URL of the HTTP Task
     * @param taskListener Methods to get call when the state of the task changes
     * @param detailConfig HTTP Task configuration
     * @param startTime Start time used to compute the service access time
     */
    public EQSocketHttpTask(int id, String url, HttpTaskListener taskListener, HttpStepDetailConfig detailConfig, boolean webSiteCloseOnFailure, long startTime, ProviderFactory providerFactory) {
        index = id;
        listener = taskListener;

        EQTechnologyKpiPart technologyKpiPart = new EQTechnologyKpiPart();
        providerFactory.fillTechnologyKpiPart(technologyKpiPart);
        // The norm comes from the bearer at construction time, not at transfer time.
        networkNorm = getNormForGeneration(technologyKpiPart.getTechnologyBearer().getNorm());

        kpi = new EQHttpKpiPart();
        config = detailConfig;

        // Starting for getting a connection paused
        paused = true;

        this.startTime = startTime;        // Set beginning time of this http test

        this.url = url;

    }


    private void finish() {
        EQLogger.verbose(TAG, "finishTest");
        // finish() can be reached from both run() and kill(). This guard makes the listener hear
        // about the end only once.
        synchronized (lock) {
            if (state == State.FINISHED){
                EQLogger.error(TAG,  "["+index+"] test already stop...");
                return;
            }

            state = State.FINISHED;
        }


        // Detect "unknown" endId
        // If fewer bytes than requested were transferred, or none at all,
        // the termination is computed as unknown
        if(kpi.getEndId() != null && kpi.getEndId().equals(1)) {
            // Only an end ID of 1 is reclassified. With type other than 1 and socket mode 1,
            // receiving fewer bytes than the configured size counts as dropped (3). The size is
            // multiplied by 1000, as in run().
            if((transferredBytes < (long) config.getSize() * 1000 && config.getType() != 1 && config.getSocket() == 1)) {
                kpi.setEndId(3);
                kpi.setTerminaisonCode("unknown");
            }

            // This runs after the size check, so zero bytes always ends as failed (2), even if 3
            // was just set.
            if(transferredBytes == 0) {
                kpi.setEndId(2);
                kpi.setTerminaisonCode("unknown");
            }
        }

        // The timeout is in seconds and the transfer time in ms. With a timeout of 30, anything
        // over 30000 ms ends with ID 4. Type 1 is exempt. This check comes last, so it overrides
        // IDs 1, 2, 3 and 5.
        if (kpi.getTransferTime() != null) {
            if(kpi.getTransferTime()  >  config.getTimeOut() * 1000
                    && config.getType() != 1)
            {
                kpi.setEndId(4);
                kpi.setTerminaisonCode("");
            }
        }

        // Log end case & end message
        EQLogger.info(TAG, "[",index,"] ", "EndCode: ",kpi.getEndId());
        EQLogger.info(TAG, "[",index,"] ", "EndMsg: ",kpi.getTerminaisonCode());
        EQLogger.info(TAG, "[",index,"] ", "DNSResolveTime: ", kpi.getDnsResolveTime(), " ms");
        EQLogger.info(TAG, "[",index,"] ", "IPSetupTime: ", kpi.getIpSetupTime(), " ms");
        EQLogger.info(TAG, "[",index,"] ", "ActivityTime: ", kpi.getTransferTime(), " ms");
        EQLogger.info(TAG, "[",index,"] ", "ReleaseTime: ", kpi.getReleaseTime(), " ms");
        EQLogger.info(TAG, "[",index,"] ", "Theorical size: ", kpi.getAbstractSize(), " bytes");
        EQLogger.info(TAG, "[",index,"] ", "Tansfered bytes: " , transferredBytes, " bytes");
        EQLogger.info(TAG, "[",index,"] ", "ApplicationThroughput: " ,(ThroughputUtils.computeThroughput(transferredBytes , kpi.getTransferTime())) , " kbps");

        // Trigger callback method regarding end ID
        if(listener!=null) {
            // The end ID is never null here: startTransfer sets 1, 2, 3 or 5, and kill() sets 5.
            // IDs 1 and 4 both report onFinished.
            if(kpi.getEndId().equals(2)) {
                listener.onFailed(index, kpi);
            }
            else if(kpi.getEndId().equals(3)) {
                listener.onDropped(index, kpi);
            }
            else if(kpi.getEndId().equals(5)){
                listener.onAborted(index, kpi);
            }
            else {
                listener.onFinished(index, kpi);
            }

        }

    }

    public void startTransfer(int size) {
        EQLogger.debug(TAG, "[",index,"] " , "start transfert (", size, ")");

        OutputStream writer = null;
        BufferedReader in = null;



        // Variables for KPIs
        long startConnectionTime = -1;

        long startHttpTime = -1;

        long endTime = 0;

        // kill() may land between the state check in run() and this point. The ABORTED check here
        // keeps such a task from connecting.
        if (state == State.ABORTED){
            EQLogger.error(TAG,  "Test was aborted right before starting");
            if(kpi != null){
                kpi.setEndId(5);
            }
        } else {

            // Init test end id
            kpi.setEndId(1);


            try {

                // Connection
                state = State.CONNECTING;

                if (listener != null) {
                    listener.onConnecting(index);
                }

                URL targetUrl = new URL(this.url);

                EQLogger.debug(TAG, "[", index,"] ", "URL: ", targetUrl);

                EQLogger.debug(TAG, "[",index,"] ", "size: ", config.getSize());

                // DNS Resolution
                EQLogger.verbose(TAG, "[", index, "] ", "DNS Resolver");
                InetAddress address = resolveAddress(targetUrl);

                // Socket Connection
                EQLogger.verbose(TAG, "[", index, "] ", "Connection to the socket");
                // Measure start time after dns resolution.
                startConnectionTime = System.currentTimeMillis();
                connectSocket(address, targetUrl);
                EQLogger.info(TAG, "[", index, "] ", "Connected to "+targetUrl.getHost());

                writer = this.socket.getOutputStream();

                // HTTP Request Initialize
                in = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));


                // Http Setup
                EQLogger.verbose(TAG, "[", index, "] ", "HTTP Setup");

                EQLogger.info(TAG, "[", index, "] ", "Wait after all socket are connected");


                state = State.CONNECTED;

                if (null != listener) {
                    listener.onConnected(index);
                }

                // Wait all connection before starting test !
                synchronized (this) {
                    if(paused) {
                        try {
                            state = State.WAITING;
                            wait();
                        } catch (InterruptedException e) {
                            // An interrupted wait is only logged, and the transfer goes ahead.
                            EQLogger.verbose(TAG,e,"");
                        }
                    }
                }

                startHttpTime = System.currentTimeMillis();
                // Service access runs from the caller-supplied start time. It therefore includes
                // DNS, connect and the wait. The finally block sets it again, or sets it to 0 if
                // this point was never reached.
                kpi.setServiceAccessB((startHttpTime - startTime));

                // Send HTTP Request
                int requestSize = writeRequest(this.socket, targetUrl, size, writer);
                // Integer division: a 2500-byte request is recorded as 2.
                kpi.setAbstractSize(requestSize / 1000);

                // Transfer the body
                long totalLength = transferBody(this.socket, requestSize, writer);

                // The finally block overwrites this with transferredBytes.
                kpi.setVolume(totalLength);

                // Alert that the file transfer is complete
                if (listener != null) {
                    listener.onTransferred(index);
                }
                // Read headers
                readHeaders(this.socket, in);
            } catch (EQSocketHttpException e) {
                EQLogger.verbose(TAG,e,"");
                state = State.FAILED;
                kpi.setTerminaisonCode(e.getMessage());
                kpi.setExtendedCode(e.getExtendedReason().ordinal());

                switch (e.getExtendedReason()) {
                    // Failures before any data flows (DNS, socket, HTTP) count as failed (2). Any
                    // other extended reason counts as dropped (3).
                    case DNS_FAILED:
                    case SOCKET_FAILED:
                    case HTTP_FAILED:
                        kpi.setEndId(2);
                        break;
                    default:
                        kpi.setEndId(3);
                        break;
                }

            } catch (IOException e) {
                EQLogger.verbose(TAG,e,"");
                state = State.FAILED;
                kpi.setTerminaisonCode(e.getMessage());
                kpi.setExtendedCode(EQSocketHttpException.ExtendedCode.SOCKET_FAILED.ordinal());

                // Whether bytes were already moved decides dropped (3) versus failed (2).
                if (transferredBytes > 0) {
                    kpi.setEndId(3);
                } else {
                    kpi.setEndId(2);
                }


            } finally {

                kpi.setVolume(transferredBytes);

                // Release
                endTime = System.currentTimeMillis();

                // This lock is shared with closeSocket(). Setting socket to null here makes a
                // later kill() see no socket and call finish() itself.
                synchronized (lock) {
                    try {
                        // Reset close of input/output socket !
                        if(null != this.socket) {
                            this.socket.close();
                        }
                    } catch (IOException e) {
                        EQLogger.error(TAG, e, "Exception throw when close the socket buffer");
                    }

                    // Set current socket by null !
                    this.socket = null;
                }


                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        EQLogger.error(TAG, e, "Exception throw when close the reader buffer");
                    }
                }

                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        EQLogger.error(TAG, e, "Exception throw when close the writer buffer");
                    }
                }

                kpi.setReleaseTime(System.currentTimeMillis() - endTime);


                // Service Access
                if (startHttpTime != -1) {
                    kpi.setServiceAccessB((startHttpTime - startTime));
                } else {
                    kpi.setServiceAccessB(0);
                }


                // Compute IP setup time
                if (startHttpTime != -1 && startConnectionTime != -1) {
                    kpi.setIpSetupTime(startHttpTime - startConnectionTime);
                } else {
                    kpi.setIpSetupTime(0);
                }

                // Compute HTTP setup time
                if (startHttpTime != -1 && transferStartTime != -1) {
                    // transferStartTime, transferEndTime and responseTime stay at -1 unless the
                    // protocol subclass sets them. Any phase left at -1 is reported as 0.
                    kpi.setHttpSetupTime(transferStartTime - startHttpTime);
                } else {
                    kpi.setHttpSetupTime(0);
                }

                // Compute transfer setup time
                if (transferStartTime != -1 && transferEndTime != -1) {
                    kpi.setTransferTime(transferEndTime - transferStartTime);
                } else {
                    kpi.setTransferTime(0);
                }

                //Compute http response time
                if (responseTime != -1) {
                    // Measured from responseTime up to endTime, which is taken just before
                    // release.
                    kpi.setHttpResponseTime(endTime - responseTime);
                } else {
                    kpi.setHttpResponseTime(0);
                }
            }
        }

    }



    /**
     * Close output of socket but not the socket !!
     * @return true if the output of the socket is shut down
     */
    public boolean shutdownOutputSocket() {
        EQLogger.verbose(TAG,"shutdownOutputSocket ",socket);
        if (socket != null) {
            try {
                // Shutting down an output that is already shut down is skipped.
                if(!socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
                return true;
            } catch (IOException | UnsupportedOperationException e) {
                EQLogger.error(TAG, e, "Error shutdown socket");
                // Ok... Sometimes this bug ;'( occurr !
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

        }
        return false;
    }

    /**
     * Close socket (if not already cleared).
     */
    protected boolean closeSocket()
    {
        // shutdownOutputSocket() takes no lock of its own. Here it runs under the same lock as the
        // release in startTransfer.
        synchronized (lock) {

            if (socket != null) {
                try {

                    // A failed shutdown returns false even though the socket was just closed.
                    // kill() then calls finish() directly.
                    if (!shutdownOutputSocket()) {
                        return false;
                    }

                    socket.close();
                    return true;
                } catch (IOException e) {
                    EQLogger.error(TAG, e, "[" + index + "] Can't close socket");
                    return false;
                }
            }

            // Returns false when there is no socket, either because the task is not connected yet
            // or because it was already released.
            return false;
        }
    }

    public long getTransferredBytes() {
        return transferredBytes;
    }

    /**
     * Disables the wait before the transfer
     */
    public void resume() {
        EQLogger.debug(TAG,  "[",index,"] " , "resume socket");
        // This does not wake a task already waiting in startTransfer.
        paused = false;
    }


    /**
     * Requests the current transfer to stop.
     */
    public void requestStop() {
        // Only sets the flag; nothing in this class interrupts the transfer.
        stopRequested = true;
    }

    @Override
    public void run() {

        EQLogger.debug(TAG,  "[",index,"] " , "run()");

        if (state != State.ABORTED && state != State.FINISHED) {
            // The product is computed in int. A negative result, from a negative size or a wrap
            // past the int range, falls back to Integer.MAX_VALUE. finish() runs even when the
            // task was aborted before starting.
            if (config.getSize()* 1000 >= 0) {
                startTransfer(config.getSize() * 1000);
            } else {
                startTransfer(Integer.MAX_VALUE);
            }
        }

        finish();

    }


    /******************************** Specific Protocol ********************************/

    /**
     * Writes the web request to the server for the given URL, size, and writer.
     *
     * @param socket Socket in use
     * @param url The URL the user wants to download.
     * @param size The requested size.
     * @param w A writer to send the request to.
     * @return The theoretical byte count of the request.
     * @throws EQSocketHttpException Exception
     */
    protected abstract int writeRequest(Socket socket, URL url, int size, OutputStream w)
            throws EQSocketHttpException;


    /**
     * Used to complete KPIs after all KPIs are ready.
     * Overriden by the HTTP Task protocol classes in case they need to add or alter KPIs
     * @param kpi The generated KPI after the test is finished
     */
    public void onKpiReady(EQHttpKpi kpi) {}

    /**
     * Transfers the body of the request over the socket.
     *
     * @param socket Socket in use
     * @param size The size returned by writeRequest
     * @param w A writer which can be used to send HTTP terminology
     * @return The transferred volume
     * @throws EQSocketHttpException Exception
     */
    protected abstract long transferBody(Socket socket, int size, OutputStream w)
            throws EQSocketHttpException;

    /**
     * Read headers from opened socket.
     * @param socket Socket in use
     * @param is the opened steam.
     * @throws EQSocketHttpException Exception
     */
    protected abstract void readHeaders(Socket socket, BufferedReader is) throws EQSocketHttpException;

    /**
     * Returns the protocol norm number associated with the network generation.
     * Subclass is responsible for returning the correct number according to the protocol
     * implemented.
     * @param gen The current network generation
     */
    protected abstract int getNormForGeneration(EQNetworkDetailedGeneration gen);


    /**
     * Resolves the given url
     *
     * @param url url to resolve
     * @return Address
     * @throws EQSocketHttpException Exception
     */
    private InetAddress resolveAddress(URL url) throws EQSocketHttpException {
        try {
            // A SecurityException is also reported as DNS_FAILED.
            return InetAddress.getByName(url.getHost());
        } catch (IOException | SecurityException e) {
            throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.DNS_FAILED, e);
        }
    }

    /**
     * Connect socket to the address
     *
     * @param address Address of the connection
     * @param url url to get
     * @throws EQSocketHttpException Exception
     */
    private void connectSocket(InetAddress address, URL url) throws EQSocketHttpException {
        String protocol = url.getProtocol();
        int port = url.getPort();

        try {
            // An https URL gets an SSL socket. A URL without a port (-1) defaults to 443 for https
            // or 80 otherwise.
            if (protocol.equalsIgnoreCase("https")) {
                socket = SSLSocketFactory.getDefault().createSocket();
                port = (port == -1 ? 443 : port);
            } else {
                socket = new Socket();
                port = (port == -1 ? 80 : port);
            }

            EQLogger.debug(TAG, "Start Socket with:", protocol, "://", address.getHostAddress(), ":", port);

            // Set connection timeout to 10 sec
            socket.connect(new InetSocketAddress(address, port), 10 * 1000);

        } catch (IOException e) {
            throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.SOCKET_FAILED, e);
        }
    }


    /**
     * Kills the current page transfer implementation; uses closeSocket method which is overridden
     * by subclasses
     *
     * @param reason The reason for the page termination
     */
    public void kill(String reason) {
        EQLogger.debug(TAG,  "[",index,"] " , "kill socket: ",reason);

        // Clearing paused lets a task that has not reached the wait yet go straight on. The closed
        // socket then makes its I/O fail.
        paused = false;

        synchronized (lock) {
            if (state == State.FINISHED) {
                return;
            }
            state = State.ABORTED;
        }
        kpi.setEndId(5);


        // If no socket could be closed, no running transfer will reach finish(), so it is called
        // here. The guard in finish() absorbs a second call.
        if (!closeSocket()) {
            finish();
        }
    }



}
