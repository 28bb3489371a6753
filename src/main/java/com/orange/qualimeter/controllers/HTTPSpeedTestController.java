/*
 * Runs one network quality measurement as a background AsyncTask. doInBackground picks a test
 * server, starts a progress timer and a 30 s timebox, then measures TCP connect round trips, a
 * timed HTTP download and a raw-socket HTTP upload. Download and upload share one budget,
 * maxDurationMs, consumed through elapsedMs: the download gets half of what remains after the RTT
 * phase and the upload gets the rest. Progress, results and errors reach the interface only as
 * Message objects sent through QosController, and the TestCollector's displayed values are
 * refreshed after each phase. Cancellation is checked between and inside the loops, and
 * onPostExecute or onCancelled stop both timers.
 */
package com.orange.qualimeter.controllers;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.dynatrace.android.callback.Callback;
import com.dynatrace.android.callback.HttpClientCallback;
import com.orange.qualimeter.models.servers.Server;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.xml.sax.SAXException;

import app.qos.core.config.AppConfig;
import lib.qos.core.model.TestCollector;
import lib.qos.core.util.AppLog;
import app.qos.core.util.LocationUtils;
import app.qos.core.util.ServerListParser;

/**
 * This class allow QualiMeter to download a file, upload a file or compute and
 * send round-trip-time (RTT), to evaluate a quality of service and request web
 * server.
 *
 */
public class HTTPSpeedTestController extends AsyncTask<Void, Void, Void> {

    /**
     * Repeating timer that drives progressTask. startTimers creates it, and onPostExecute and
     * onCancelled cancel it.
     */
    private Timer timer;
    /**
     * progressTask advances the progress value by one per tick. timeboxTask cancels the whole task
     * if the test is still unfinished when it fires.
     */
    private TimerTask progressTask, timeboxTask;
    /**
     * One-shot timer that runs timeboxTask, separate from the progress timer.
     */
    private Timer timeboxTimer;

    /**
     * Progress percentage sent with message 1. startTimers resets it to 0 and progressTask raises
     * it by one per tick up to 99.
     */
    protected short progress;

    /**
     * Time budget in ms for the download phase, set in doInBackground to half of the remaining
     * budget, with a floor of 1000 ms.
     */
    protected long rwDurationMs;

    /**
     * Every finishTest call sets this true, whatever its argument, and doInBackground resets it to
     * false just before the download. The transfer loops only log it.
     */
    public boolean testDone;

    /**
     * Used for every QosController.getInstance lookup, for the preference read and for location
     * access.
     */
    protected Context context;

    /**
     * Total budget in ms for the download and upload phases, read from the duration preference in
     * seconds; 10 s gives 10000.
     */
    protected long maxDurationMs;

    /**
     * Time already consumed within maxDurationMs. startTimers resets it, and only the download and
     * upload loops advance it, with measured connect and I/O time, so the RTT phase does not count
     * against it.
     */
    protected long elapsedMs;

    /**
     * Base URL of the latest download, recorded by testDownload and read back through getBaseUrl2.
     */
    private String baseUrl;

    /**
     * False while a measurement is running. timeboxTask cancels the task only while this is false,
     * and finishTest(true) in onPostExecute or onCancelled sets it true.
     */
    protected boolean testFinished = false;

    /**
     * Only the context is stored here; doInBackground sets up all timing and server state later.
     */
    public HTTPSpeedTestController(Context context) {
        this.context = context;
    }

    /**
     * Get server's list from speed test
     *
     * @return List<Server>
     * @throws IOException
     * @throws NoServerFoundException
     */
    public List<Server> fetchServerList() throws IOException, NoServerFoundException {
        // Downloads the server configuration as text and hands it to ServerListParser. Lines are
        // appended with no separator, so the parser receives one joined string. A read failure,
        // timeout or bad URL becomes NoServerFoundException. A parse failure only prints its
        // trace, and the method then returns null, which selectNearestServer treats as nothing to
        // choose from.
        URL url = new URL("http://www.speedtest.net/speedtest-config.php?mode=android");
        URLConnection urlc;
        try {
            urlc = url.openConnection();
            Callback.openConnection(urlc);
            // Connect and read each give up after 3 s, so an unreachable config host fails quickly
            // instead of holding up the test.
            urlc.setConnectTimeout(3000);
            urlc.setReadTimeout(3000);
            StringBuffer response = new StringBuffer();
            BufferedReader in = null;
            try {
                // The stream comes through the same Callback wrapper that opened the connection.
                // Every exception in this block, not only IOException, becomes
                // NoServerFoundException.
                InputStreamReader isr = new InputStreamReader(Callback.getInputStream(urlc));
                in = new BufferedReader(isr);
                String line;
                while ((line = in.readLine()) != null) {
                    response.append(line);
                }
                in.close();
            } catch (Exception e) {
                throw new NoServerFoundException();
            } finally {
                // The try block may already have closed the reader; a failure on this second close
                // is only logged.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        AppLog.debug("QUAL-HTTPSpeedTest", "Server list - closing reader - " + e.toString());
                    }
                }
            }
            try {
                AppLog.verbose("TEMP", "Server list ok");
                return ServerListParser.parse(response.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            throw new NoServerFoundException();
        } catch (SocketTimeoutException e) {
            throw new NoServerFoundException();
        } catch (IOException e) {
            throw new NoServerFoundException();
        }
        // Reached only when parsing threw one of the three caught exceptions.
        return null;
    }

    /**
     * Returns the base URL recorded by the latest testDownload call, or null before any download.
     */
    public String getBaseUrl2() {
        return baseUrl;
    }

    /**
     * Initialize test information to reset process.
     */
    public void initializeTestInfos() {
        AppLog.debug("QUAL-HTTPSpeedTest", "initializeTestInfos");
        // Sets the displayed value and secondary value to -1 and the displayed text to empty; the
        // measured values in the collector are left as they are.
        TestCollector tc = QosController.getInstance(context).getTestCollector();
        tc.setDisplayedValue(-1);
        tc.setDisplayedSecondaryValue(-1);
        tc.setDisplayedText("");
    }

    public boolean isTestFinished() {
        return testFinished;
    }

    /**
     * Refresh and push test information to the interface.
     */
    public void refreshTestInfos() {
        // Copies the collector's measured value, secondary value and text into the displayed
        // fields. doInBackground calls it after each phase, and progressTask calls it on every
        // tick once progress reaches 99.
        TestCollector tc = QosController.getInstance(context).getTestCollector();
        tc.setDisplayedValue(tc.getValue());
        tc.setDisplayedSecondaryValue(tc.getSecondaryValue());
        tc.setDisplayedText(tc.getText());
    }

    @Override
    protected void onCancelled() {
        AppLog.debug("QUAL-HTTPSpeedTest", "onCancelled");
        // startTimers creates timer and progressTask together, so a non-null timer means
        // progressTask is set too. If the task is cancelled before startTimers runs, both timers
        // are null and only finishTest runs.
        if (timer != null) {
            timer.cancel();
            progressTask.cancel();
        }
        // Marking the test finished stops a timeboxTask that still fires from sending message 11
        // or cancelling again.
        finishTest(true);
        if (timeboxTimer != null) {
            timeboxTimer.cancel();
        }
        super.onCancelled();
    }

    /**
     * Zero until doInBackground reads the duration preference.
     */
    public long getMaxDurationMs() {
        return maxDurationMs;
    }

    /**
     * Set the finish of the test as true/false.
     *
     * @param done
     */
    protected void finishTest(boolean done) {
        AppLog.debug("QUAL-HTTPSpeedTest", "setTestDone: " + String.valueOf(done));
        // testDone becomes true on every call, and only testFinished follows the argument. The
        // finishTest(false) call after the network check is what lets the timebox condition fire.
        testDone = true;
        testFinished = done;
    }

    /**
     * Set servers base URL.
     *
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        boolean ok;
        Message message;

        AppLog.debug("QUAL-HTTPSpeedTest", "doInBackground ...");

        try {
            List<Server> servers = new ArrayList<Server>();
            // Server selection runs only when QosController holds no server; a server already set
            // there is used as is.
            if (QosController.getInstance(context).getServer() == null) {
                if (!AppConfig.useOoklaServers) {
                    // default test server
                    Server localServer = new Server(0, AppConfig.serverUrl + "/qualimeter/upload.php", 0, 0, "", "");
                    // The default server points at upload.php under AppConfig.serverUrl, and
                    // testUpload later posts to this URL through getUrl().
                    QosController.getInstance(context).setServer(localServer);
                } else {
                    // When AppConfig.useOoklaServers is set, the list is fetched and a location
                    // request is started. The location listener may set the nearest server later,
                    // which is why the loop below waits.
                    servers = fetchServerList();
                    selectNearestServer(servers);
                }
            }

            // Wait for server selection or use first
            int index = 0;
            // Polls every 100 ms while index runs 0, 100, ..., 5000, which is 51 sleeps or about
            // 5.1 s. It then falls back to the nearest server by last known location, then to the
            // first listed server; with neither it sends error 11 and ends the task.
            while (QosController.getInstance(context).getServer() == null) {
                if (index <= 5000) {
                    // An interrupt from cancel(true) makes sleep throw InterruptedException, which
                    // the generic catch below reports as error 10.
                    Thread.sleep(100);
                    index += 100;
                } else {
                    Location location = LocationUtils.getLastKnownLocation(context, null);
                    if (location != null) {
                        Server nearestServer = findNearestServer(location, servers);
                        QosController.getInstance(context).setServer(nearestServer);
                    } else {
                        if ((servers == null) || (servers.isEmpty())) {
                            sendErrorMessage(11);
                            return null;
                        } else {
                            QosController.getInstance(context).setServer(servers.get(0));
                        }
                    }
                    break;
                }
            }

            AppLog.info("QUAL-HTTPSpeedTest",
                    "Selected server : " + QosController.getInstance(context).getServer().getName() + " at "
                            + QosController.getInstance(context).getServer().getBaseUrl() + "("
                            + QosController.getInstance(context).getServer().getLocation().getLatitude() + ";"
                            + QosController.getInstance(context).getServer().getLocation().getLongitude() + ")");

            // get  max duration 
            maxDurationMs = Long.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("duration",
                    String.valueOf(10))) * 1000;

            // The duration preference is a string of seconds, "10" when unset, so the default
            // budget is 10 * 1000 = 10000 ms.
            AppLog.debug("QUAL-HTTPSpeedTest", "Max Duration :" + String.valueOf(maxDurationMs));
            // The budget is cast to short for use as the progress span. 10000 ms fits and gives a
            // tick period of (10000 + 1500) / 99 = 116 ms.
            startTimers((short) maxDurationMs);

            // The network check runs after the timers start, so the progress bar already moves
            // during it. A failed check sends error 16 and ends the task before any measurement.
            ok = QosController.getInstance(context).testNetwork(); // Network test
            if (ok == false) {
                sendErrorMessage(16);
                return null;
            }

            // testFinished becomes false here, so from this point the timebox can cancel the task.
            finishTest(false);

            // push the progress value and test information to interface
            if (isCancelled())
                return null;

            // Message 0 is sent once the network check has passed, before the RTT phase.
            message = new Message();
            message.what = 0;
            QosController.getInstance(context).sendMessage(message);

            AppLog.debug("QUAL-HTTPSpeedTest", "=====> TIME PROGRESS  " + String.valueOf(elapsedMs));


            // RTT

            ArrayList<Long> computeRtts = null;

            if (!isCancelled()) {
                // Six TCP connects to the configured test server. The list comes back shorter if a
                // connect fails.
                computeRtts = computeRtts(context, 6);
                refreshTestInfos();
            }

            AppLog.debug("QUAL-HTTPSpeedTest", "=====> TIME PROGRESS  " + String.valueOf(elapsedMs));

            float avRTT = -1;
            float avJitter = -1;
            float avUP = -1;
            float avDOWN = -1;


            // With fewer than two samples, jitter, download and upload are all skipped and every
            // average stays at -1, so the check below sends error 8.
            if (computeRtts != null && computeRtts.size() >= 2) {
                if (!isCancelled()) {
                    avRTT = computeAverage(computeRtts);
                    avJitter = computeJitter(computeRtts);
                }

                // elapsedMs is still 0 here because the RTT phase does not advance it, so a 10000
                // ms budget gives (10000 - 0) / 2 = 5000 ms for the download. The upload then runs
                // until elapsedMs reaches maxDurationMs.
                rwDurationMs = (maxDurationMs - elapsedMs) / 2;
                // The floor of 1000 ms keeps the download round from becoming too short to measure
                // when little budget remains.
                if (rwDurationMs < 1000)
                    rwDurationMs = 1000;
                AppLog.debug("QUAL-HTTPSpeedTest", "=====> maxRWDurationMs  " + String.valueOf(rwDurationMs));

                if (!isCancelled()) {
                    AppLog.debug("QUAL-HTTPSpeedTest", "=====> TIME PROGRESS  " + String.valueOf(elapsedMs));

                    testDone = false;
                    avDOWN = testDownload(context);

                    refreshTestInfos();
                }

                if (!isCancelled()) {
                    AppLog.debug("QUAL-HTTPSpeedTest", "=====> TIME PROGRESS  " + String.valueOf(elapsedMs));

                    // The upload runs even when the download returned 0, and its own loop stops at
                    // maxDurationMs.
                    avUP = testUpload(context);

                    refreshTestInfos();
                }
                AppLog.debug("QUAL-HTTPSpeedTest", "=====> TIME PROGRESS  " + String.valueOf(elapsedMs));
            }

            if (isCancelled()) {
                return null;
            }

            // A negative average means a phase was skipped or failed: fewer than two RTT samples,
            // or an upload that threw. A rate of 0 passes this check, but the phase that produced
            // it has already sent error 8.
            if ((avRTT < 0) || (avJitter < 0) || (avDOWN < 0) || (avUP < 0)) {
                sendErrorMessage(8);
            } else {
                // Argument order is RTT, download, jitter, upload.
                QosController.getInstance(context).setResults(avRTT, avDOWN, avJitter, avUP);
            }
        } catch (NoServerFoundException e) {
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - NO SERVER: NO SERVER FOUND FROM OOKLA");
            sendErrorMessage(10);
        } catch (Exception e) {
            // Every other failure, including an interrupt caused by the timebox's cancel(true), is
            // also reported as error 10.
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - CANCELLED: " + e.toString());
            sendErrorMessage(10);
        }
        AppLog.debug("QUAL-HTTPSpeedTest", "... done");
        return null;
    }

    /**
     * Mean absolute change between successive round trips. For 40, 55, 45, 50 the changes are 15,
     * 10, 5, giving 30 / 3 = 10 ms. Needs at least two samples; one sample gives 0 / 0, which is
     * NaN for floats.
     */
    public synchronized float computeJitter(ArrayList<Long> rtts) {
        float delta = 0;
        for (int i = 0; i < rtts.size() - 1; i++) {
            delta += Math.abs(rtts.get(i + 1) - rtts.get(i));
        }
        return delta / (rtts.size() - 1);
    }

    /**
     * Launch a HTTP test to upload a file to a server
     *
     * @param context
     * @return upload rate (in bit/s)
     * @throws Exception
     */
    public synchronized float testUpload(Context context) throws Exception {

        // Works in three steps. It first opens and closes a URLConnection to the upload URL as a
        // probe, then sends an HTTP GET whose status code is mapped to an error reason, and
        // finally runs a timed loop that streams a fixed 33-byte chunk over raw sockets until the
        // shared budget is spent.
        AppLog.debug("QUAL-HTTPSpeedTest", "testUpload");

        String urlServer;
        InetSocketAddress isa = null;


        // With no selected server the bare AppConfig.serverUrl is used; otherwise the server's
        // full URL is used, which for the default server ends in upload.php.
        if (QosController.getInstance(context).getServer() == null) {
            // Test on the server
            urlServer = AppConfig.serverUrl;
        } else {
            urlServer = QosController.getInstance(context).getServer().getUrl();
        }
        URLConnection urlConnection = null;
        URI u2 = null;
        try {
            u2 = new URI(urlServer);
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - url: " + u2);
            InetAddress inetAddr = InetAddress.getByName(u2.getHost());
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - url Host: " + u2.getHost());
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - inetAddr: " + inetAddr);
            // The raw upload socket connects to this address, on the URL's port (80 when it names
            // none).
            isa = new InetSocketAddress(inetAddr, u2.getPort() == -1 ? 80 : u2.getPort());
            URL url = new URL(urlServer);
            urlConnection = url.openConnection();
            Callback.openConnection(urlConnection);
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(3000);

            // Get response data.
            new BufferedInputStream(Callback.getInputStream(urlConnection), 256 * 1024).close();
        } catch (FileNotFoundException e) {
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - URL Connection - FileNotFoundException " + e.toString());
            // After error 3 here, or error 1 below, u2 keeps its value, so the GET check and the
            // upload loop still run.
            sendErrorMessage(3);
        } catch (UnknownHostException e) {
            sendErrorMessage(1);
        } catch (Exception e) {
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - " + e.toString());
            // Only this branch clears u2, which skips the GET check below.
            u2 = null;
        }

        // Check the answer of the server
        if (u2 != null) {
            // The GET waits up to 10 s to connect and 20 s to read. A non-200 status sends its
            // reason code and throws, but the last catch below only logs that throw, so the upload
            // loop still runs afterwards.
            HttpClient httpClient = null;
            try {
                BasicHttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
                HttpConnectionParams.setSoTimeout(httpParameters, 20000);
                httpClient = new DefaultHttpClient(httpParameters);
                HttpGet request = new HttpGet();
                HttpClientCallback.newInstance(request);
                request.setURI(u2);
                HttpResponse response = HttpClientCallback.execute(httpClient, request);
                int statusCode = response.getStatusLine().getStatusCode();
                switch (statusCode) {
                    case 200:
                        AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - OK: HTTP 200 ");
                        break;
                    case 400:
                        sendErrorMessage(4);
                        throw new Exception("SPEED_TEST - upload - Error: HTTP 400 error");
                    case 401:
                        sendErrorMessage(5);
                        throw new Exception("SPEED_TEST - upload - Error: HTTP 401 error: Incorrect Server Name");
                    case 403:
                        sendErrorMessage(6);
                        throw new Exception("SPEED_TEST - upload - Error: HTTP 403 error: Check UserName and password");
                    case 500:
                        sendErrorMessage(7);
                        throw new Exception("SPEED_TEST - upload - Error: HTTP 500 error");
                    default:
                        sendErrorMessage(10);
                        throw new Exception("SPEED_TEST - upload - Error Unknown: Status is " + statusCode);
                }
            } catch (FileNotFoundException ex) {
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - FileNotFoundException " + ex.toString());
                sendErrorMessage(3);
            } catch (MalformedURLException ex) {
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - MalformedURLException " + ex.toString());
                sendErrorMessage(2);
            } catch (UnknownHostException ex) {
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - UnknownHostException " + ex.toString());
                sendErrorMessage(1);
            } catch (Exception ex) {
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload -" + ex.toString());
            } finally {
                if (httpClient != null) {
                    // Shutting down the connection manager releases the client's connections
                    // whether or not the request succeeded.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }

        // Configuration Access to server
        String myPath = u2.getPath();
        String myHost = u2.getHost();
        float flowRate = 0;
        try {
            // Calculate LENGTH
            String dataValue = "abcdefghijklomnopqrstuvwxyz123456";
            // The 33-byte chunk is the unit of counting: nbPacketSent counts chunk writes, and the
            // header bytes are not included in the rate.
            byte[] data = new String(dataValue).getBytes();
            long contentLength = data.length;
            AppLog.debug("QUAL-HTTPSpeedTest", "LONGUEUR : " + String.valueOf(contentLength));

            // HEADER
            // The loop's total is not known in advance, so the declared body length is one no run
            // reaches; the server then reads the body until the client closes.
            byte[] header = String.format(
                    "POST %s HTTP/1.1\r\nHost: %s%s\r\nUser-Agent: AndroidSpeedtest\r\nContent-Length: %d\r\nContent-Type: application/x-www-form-urlencoded\r\n\r\ntest=",
                    myPath, myHost, "", Long.MAX_VALUE).getBytes();

            // Held as a double so the product in the rate formula is computed in floating point.
            double nbPacketSent = 0;
            long totalUploadTime = 0;
            long tics = 0;

            long time = 0;

            // Each outer pass opens a new socket, sends the header and writes chunks until the
            // budget is reached. A pass ends early only when a write fails, and the next pass then
            // reconnects while budget remains.
            while ((elapsedMs < maxDurationMs) && !isCancelled()) {
                time = SystemClock.uptimeMillis();
                if (isa != null) {
                    Socket socket = new Socket();
                    OutputStream writer;
                    try {
                        socket.setSoTimeout(3000);
                        // A connect failure closes the socket and rethrows, which leaves the whole
                        // loop. The outer catch then returns -1, and doInBackground sends error 8.
                        socket.connect(isa, 3000);
                        writer = socket.getOutputStream();
                    } catch (IOException e) {
                        socket.close();
                        throw e;
                    }

                    try {
                        writer.write(header);

                        // The budget check adds the time spent in the current pass, because
                        // elapsedMs is updated only after the pass ends. The count reflects chunks
                        // accepted by the socket stream.
                        while (!isCancelled() && ((elapsedMs + (SystemClock.uptimeMillis() - time)) < maxDurationMs)) {
                            writer.write(data);
                            nbPacketSent++;
                        }

                        writer.close();
                    } catch (FileNotFoundException ex) {
                        AppLog.debug("QUAL-HTTPSpeedTest",
                                "SPEED_TEST - upload - FileNotFoundException " + ex.toString());
                        sendErrorMessage(3);
                    } catch (MalformedURLException ex) {
                        AppLog.debug("QUAL-HTTPSpeedTest",
                                "SPEED_TEST - upload - MalformedURLException " + ex.toString());
                        sendErrorMessage(2);
                    } catch (UnknownHostException ex) {
                        AppLog.debug("QUAL-HTTPSpeedTest",
                                "SPEED_TEST - upload - UnknownHostException " + ex.toString());
                        sendErrorMessage(1);
                    } catch (Exception ex) {
                        AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - processing: " + ex.toString());
                    } finally {
                        socket.close();

                        try {
                            if (writer != null) {
                                writer.close();
                            }
                            socket.close();
                        } catch (IOException e) {
                            AppLog.verbose("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - closing writer - " + e.toString());
                        }
                    }
                }

                // The whole pass, including connect and header, is charged both to the upload time
                // and to the shared budget.
                tics = SystemClock.uptimeMillis() - time;

                totalUploadTime += tics;
                elapsedMs += tics;

                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - processing: stopped  =" + Boolean.toString(testDone));
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - processing: cancelled="
                        + Boolean.toString(isCancelled()));
            }


            long totalUploadTimeMs = totalUploadTime;

            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - nbSentPacket: " + String.valueOf(nbPacketSent));

            // A zero upload time would divide by zero. Integer.MAX_VALUE makes the rate round to 0
            // instead, and that then sends error 8.
            if (totalUploadTimeMs <= 0) {
                totalUploadTimeMs = Integer.MAX_VALUE;
            }

            // Bits over milliseconds: 10000 chunks of 33 bytes in 5000 ms give 10000 * 33 * 8 /
            // 5000 = 528 bits per ms, which is 528 kbit/s.
            flowRate = (float) (nbPacketSent * contentLength * 8.0) / totalUploadTimeMs;

            if (flowRate <= 0) {
                // if flowRate == 0, the application needs to send a error
                // message
                sendErrorMessage(8);
                flowRate = 0;
            }

            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload - flowRate: " + String.valueOf(flowRate));

            return flowRate;
        } catch (Exception e) {
            // the upload stopped on an error, reported as cancelled below
            flowRate = -1;
        }
        // Reached only when the outer catch has set flowRate to -1.
        AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - upload cancelled");
        return flowRate;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Void result) {
        // Runs after doInBackground returns without cancellation. It marks the test finished and
        // stops both timers, as onCancelled does.
        AppLog.debug("QUAL-HTTPSpeedTest", "onPostExecute...");
        finishTest(true);
        if (timer != null) {
            timer.cancel();
            progressTask.cancel();
        }
        if (timeboxTimer != null) {
            timeboxTimer.cancel();
        }
        super.onPostExecute(result);
    }

    /**
     * Select the nearest server of the list according to current location
     *
     * @param servers
     * @throws IOException
     * @throws NoServerFoundException
     */
    private void selectNearestServer(final List<Server> servers) throws IOException, NoServerFoundException {
        // A cancelled task, or a null list as returned when parsing fails, leaves the server
        // unset, so doInBackground's wait loop and fallback decide.
        if (isCancelled() || servers == null)
            return;

        // Sets the nearest server whenever a location fix arrives; doInBackground polls
        // QosController until one is set.
        LocationListener locationListener = new LocationListener() {

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }

            public void onLocationChanged(Location location) {

                Server nearestServer = findNearestServer(location, servers);
                QosController.getInstance(context).setServer(nearestServer);
            }
        };

        // Try to get the nearest server, use the first if impossible
        boolean locationValid = LocationUtils.requestLocationUpdates(context, locationListener, null);
        // Without location updates, the first listed server is used at once. An empty list throws
        // NoServerFoundException whether or not location is available. With both location and
        // servers, the choice is left to the listener.
        if (!locationValid && !servers.isEmpty()) {
            QosController.getInstance(context).setServer(servers.get(0));
        } else if (servers.isEmpty()) {
            throw new NoServerFoundException();
        }
    }

    /**
     * Find and return nearest server from supplied server list according to supplied location.
     *
     * @param location
     * @param servers
     */
    private Server findNearestServer(Location location, List<Server> servers) {
        // Linear scan. The null check takes the first server unconditionally, and after that only
        // a strictly closer server replaces it, so ties keep the earlier one. An empty list
        // returns null.
        Server nearestServer = null;
        float nearestDistance = 0;

        for (Server server : servers) {
            float distance = LocationUtils.distanceBetween(server.getLocation(), location);
            if ((distance < nearestDistance) || (nearestServer == null)) {
                nearestDistance = distance;
                nearestServer = server;
            }
        }
        return nearestServer;
    }

    public synchronized float computeAverage(ArrayList<Long> rtts) {
        // Arithmetic mean in float: for 40, 55, 45 and 50 it is 190 / 4 = 47.5. An empty list
        // would give 0 / 0, which is NaN, but doInBackground calls this only with two or more
        // samples.
        float average = 0;
        for (int i = 0; i < rtts.size(); i++) {
            average += rtts.get(i);
        }
        return average / rtts.size();
    }

    /**
     * Ping server.
     *
     * @param context
     * @param numpacket
     * @return list of round-trip-times (in ms)
     */
    public synchronized ArrayList<Long> computeRtts(Context context, int numpacket) {
        // numpacket is the number of connect attempts; doInBackground passes 6.
        AppLog.debug("QUAL-HTTPSpeedTest", "computeRtts... start");
        long rtt = 0;
        ArrayList<Long> rtts = new ArrayList<Long>();
        try {
            // Only the host name of the configured test server is resolved.
            URL server = new URL(AppConfig.serverUrl);
            InetAddress inetAddress = InetAddress.getByName(server.getHost());
            InetSocketAddress isa = new InetSocketAddress(inetAddress.getHostAddress(), server.getPort() == -1 ? 80 : server.getPort());
            // RTT here is the TCP connect time to the configured test server, not the selected
            // server. An IOException ends the loop and returns the samples gathered so far,
            // possibly fewer than numpacket or none.
            for (int packet = 0; packet < numpacket; packet++) {
                Socket sock = new Socket();
                try {
                    // Wall-clock time around a blocking connect with a 10 s timeout. The socket is
                    // closed right after, so no data is exchanged.
                    rtt = System.currentTimeMillis();
                    sock.connect(isa, 10000);
                    rtt = System.currentTimeMillis() - rtt;
                    AppLog.verbose(this, "Ping: " + rtt + "ms");
                } finally {
                    sock.close();
                }
                try {
                    // Pauses 200 ms before each sample is stored, so six samples take at least 1.2
                    // s on top of the connects. An interrupt only shortens the pause.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                rtts.add(rtt);
            }
        } catch (IOException err) {
            err.printStackTrace();
        }
        AppLog.debug("QUAL-HTTPSpeedTest", "computeRtts... end");
        return rtts;
    }

    /**
     * Launch a HTTP test to download the file.
     *
     * @param context
     * @return download rate (in bit/s)
     */
    public synchronized float testDownload(Context context) {
        // Opens the download file again and again and reads it in 1492-byte blocks until
        // rwDurationMs of the shared budget has been spent; a file that ends early is fetched
        // again. Only read time counts toward the rate, while connection setup counts only toward
        // the budget.
        AppLog.debug("QUAL-HTTPSpeedTest", "testDownload...");
        long totalDownloadBytes = 0;
        long totalDownloadTimeMs = 0;
        long timeTakenMs = 0;
        long tics, time;
        float flowRateInBitsPerSeconds;

        String urlDownload = null;
        URLConnection urlConnection = null;

        if (QosController.getInstance(context).getServer() == null) {
            urlDownload = AppConfig.serverUrl;
        } else {
            urlDownload = QosController.getInstance(context).getServer().getBaseUrl();
        }
        // The base URL is recorded for getBaseUrl2 even when the default file below is downloaded
        // instead.
        setBaseUrl(urlDownload);

        String downloadFile = urlDownload + "/random2000x2000.jpg";

        // When AppConfig.useOoklaServers is off, the file always comes from AppConfig.serverUrl,
        // whatever server is selected.
        if (!AppConfig.useOoklaServers) {
            downloadFile = AppConfig.serverUrl + "/qualimeter/file20Mo.bin";
        }

        // The round ends rwDurationMs after the budget used so far: with elapsedMs at 0 and
        // rwDurationMs at 5000, it ends at 5000.
        long endRound = elapsedMs + rwDurationMs;
        byte[] buffer = new byte[1492];

        // Count the total amount of data read.
        while ((elapsedMs < endRound) && !isCancelled()) {
            BufferedInputStream inputStream = null;

            try {
                URL mLocalUrl = new URL(downloadFile);

                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - url: " + mLocalUrl.toString());
                InetAddress inetAddr = InetAddress.getByName(mLocalUrl.getHost());
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - url Host: " + mLocalUrl.getHost());
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - inet Address: " + inetAddr.toString());

                urlConnection = mLocalUrl.openConnection();
                Callback.openConnection(urlConnection);
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);
                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(3000);

                // Get response data.
                time = SystemClock.uptimeMillis();
                inputStream = new BufferedInputStream(Callback.getInputStream(urlConnection), 256 * 1024);
                // length holds a timestamp, not a size. The setup time between the two readings is
                // charged to the budget but not to totalDownloadTimeMs.
                long length = SystemClock.uptimeMillis();
                elapsedMs += length - time;
            } catch (FileNotFoundException e) {
                AppLog.debug("QUAL-HTTPSpeedTest",
                        "SPEED_TEST - download - URL Connexion - FileNotFoundException " + e.toString());
                sendErrorMessage(3);
            } catch (MalformedURLException e) {
                AppLog.debug("QUAL-HTTPSpeedTest",
                        "SPEED_TEST - download - URL Connexion - MalformedURLException " + e.toString());
                sendErrorMessage(3);
            } catch (UnknownHostException e) {
                AppLog.debug("QUAL-HTTPSpeedTest",
                        "SPEED_TEST - download - URL Connexion - UnknownHostException " + e.toString());
                sendErrorMessage(1);
            } catch (Exception e) {
                AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - URL Connexion - " + e.toString());
            }

            // A failed connection ends the phase; bytes read in earlier rounds still count toward
            // the rate.
            if (inputStream == null) {
                break;
            }

            if (inputStream != null) {
                // Read until the round ends or the stream is finished.
                try {
                    long bytesToRead = 0;
                    while ((elapsedMs < endRound) && !isCancelled()) {
                        time = SystemClock.uptimeMillis();
                        // Each read blocks for up to the 3 s read timeout, and its duration is
                        // added both to the transfer time and to the budget.
                        bytesToRead = inputStream.read(buffer);

                        tics = SystemClock.uptimeMillis() - time;
                        totalDownloadTimeMs += tics;
                        elapsedMs += tics;

                        // Stop at the end of the stream
                        if (bytesToRead == -1) {
                            AppLog.debug("SPEED_TEST - download -- nbBytes - end", String.valueOf(totalDownloadBytes));
                            break;
                        }

                        // Count of the data read.
                        totalDownloadBytes += bytesToRead;
                    }
                } catch (FileNotFoundException e) {
                    AppLog.debug("QUAL-HTTPSpeedTest",
                            "SPEED_TEST - download - URL Connexion - FileNotFoundException " + e.toString());
                    sendErrorMessage(3);
                } catch (MalformedURLException e) {
                    AppLog.debug("QUAL-HTTPSpeedTest",
                            "SPEED_TEST - download - URL Connexion - MalformedURLException " + e.toString());
                    sendErrorMessage(2);
                } catch (UnknownHostException e) {
                    AppLog.debug("QUAL-HTTPSpeedTest",
                            "SPEED_TEST - download - URL Connexion - UnknownHostException " + e.toString());
                    sendErrorMessage(1);
                } catch (Exception e) {
                    AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - " + e.toString());
                } finally {
                    if (inputStream != null)
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - Closing connexion - " + e.toString());
                        }
                }
            }

            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - processing: stopped  =" + Boolean.toString(testDone));
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - processing: cancelled="
                    + Boolean.toString(isCancelled()));
        }

        // Compute the rate.
        timeTakenMs = totalDownloadTimeMs;
        // A zero read time would divide by zero, so Integer.MAX_VALUE keeps the division defined.
        // Zero bytes sends error 8 and returns 0.
        if (timeTakenMs <= 0) {
            timeTakenMs = Integer.MAX_VALUE;
        }

        if (totalDownloadBytes <= 0) {
            flowRateInBitsPerSeconds = 0;
            sendErrorMessage(8);
        } else {
            // Bits over milliseconds: 2500000 bytes read in 5000 ms give 2500000 * 8 / 5000 = 4000
            // bits per ms, which is 4000 kbit/s.
            flowRateInBitsPerSeconds = (float) (totalDownloadBytes * 8) / (float) (timeTakenMs);
            AppLog.debug("QUAL-HTTPSpeedTest", "SPEED_TEST - download - flowRate: " + String.valueOf(flowRateInBitsPerSeconds));

        }

        return flowRateInBitsPerSeconds;
    }

    private void startTimers(short timeout) {
        // Resets the shared budget counter and the progress value; after this, only the download
        // and upload loops advance elapsedMs.
        elapsedMs = 0;
        progress = 0;

        // Activate a timer to progressively refresh progress bar
        timer = new Timer();

        progressTask = new TimerTask() {
            @Override
            public void run() {
                // After 99 ticks the bar stops moving, and each further tick refreshes the
                // displayed test info instead.
                if (progress < 99) {
                    if (!isCancelled()) {
                        progress++;

                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = progress;
                        QosController.getInstance(context).sendMessage(message);
                    }
                } else {
                    refreshTestInfos();
                }
            }
        };

        // The period spreads 99 ticks over timeout + 1500 ms, starting at once. With 10000 ms it
        // is 11500 / 99 = 116 ms in integer division.
        timer.scheduleAtFixedRate(progressTask, 0, (timeout + 1500) / 99);

        // Cancel the whole test if it is not finished in time
        timeboxTask = new TimerTask() {
            @Override
            public void run() {
                // Acts only while the test is neither cancelled nor finished. It sends message 11,
                // then cancels with interruption, so AsyncTask calls onCancelled instead of
                // onPostExecute.
                if (!isCancelled() && !isTestFinished()) {
                    progress++;

                    Message message = new Message();
                    message.what = 11;
                    QosController.getInstance(context).sendMessage(message);

                    HTTPSpeedTestController.this.cancel(true);
                    AppLog.debug("QUAL-HTTPSpeedTest", "TIMEBOX CANCEL");
                }
            }
        };

        timeboxTimer = new Timer();
        // Fires after a fixed 30 s whatever the duration setting. onPostExecute and onCancelled
        // cancel this timer; the isTestFinished check also makes it do nothing once
        // finishTest(true) has run.
        timeboxTimer.schedule(timeboxTask, 30000);
    }

    /**
     * Send error message according to reason.
     *
     * @param reason
     */
    public void sendErrorMessage(int reason) {
        // Every error goes out as message code 8, with the reason stored as an int under a fixed
        // bundle key. The reasons used in this class are 1 to 8, 10, 11 and 16.
        AppLog.debug("QUAL-HTTPSpeedTest", "sendErrorMessage: " + String.valueOf(reason));

        Message message = new Message();
        message.what = 8;
        Bundle b = new Bundle();
        b.putInt("com.orange.labs.usagecomfort.key.noresponse", reason);
        message.setData(b);
        QosController.getInstance(context).sendMessage(message);
    }

    /**
     * Thrown when the server list cannot be read or is empty. It is an inner class, so each
     * instance holds a reference to the controller that created it.
     */
    public class NoServerFoundException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
