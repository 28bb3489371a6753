/*
 * Manages the survey lifecycle. Each survey that is shown or created is saved as an EQSurveyORM
 * row, announced to the app through InpcServer, and, unless it is a ticket survey, watched by a
 * SurveyTimer keyed by the survey's unique id. A result arrives through send2 or sendSurvey, which
 * stops that timer and reloads the row. It then either turns the answers into a survey KPI for the
 * AnalyticsEngine (OCM mode) or hands them to the SurveyResultConsumer registered under the row's
 * provider name, and finally deletes the row so the survey cannot be answered twice. If the timer
 * fires first, the timeout handler sends a TIMEOUT event and routes the survey through sendSurvey
 * with result code 1. The cancel methods send CANCELED events, delete the matching rows and drop
 * their timers; the timer map and timeout handler start null and are built on first use in
 * initTimeOutTimer.
 */
package com.v3d.equalcore.internal.survey.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.equalcore.external.manager.survey.EQSurvey;
import com.v3d.equalcore.external.manager.survey.SurveyResultConsumer;
import com.v3d.equalcore.inpc.server.InpcServer;
import com.v3d.equalcore.internal.analytics.AnalyticsEngine;
import com.v3d.equalcore.internal.analytics.event.KpiEvent;
import com.v3d.equalcore.internal.configuration.model.manager.SurveyManagerConfig;
import com.v3d.equalcore.internal.configuration.model.manager.event.questionnaire.EventQuestionnaireConfig;
import com.v3d.equalcore.internal.configuration.model.survey.SurveyConfiguration;
import com.v3d.equalcore.internal.database.dao.DaoFactory;
import com.v3d.equalcore.internal.dqa.PlacemarksContract;
import com.v3d.equalcore.internal.engine.ExecutionTracker;
import com.v3d.equalcore.internal.engine.SurveySender;
import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.exception.EQTechnicalException;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyKpi;
import com.v3d.equalcore.internal.kpi.survey.EQSurveyQuestionKpi;
import com.v3d.equalcore.internal.manager.BaseManager;
import com.v3d.equalcore.internal.orm.OrmObject;
import com.v3d.equalcore.internal.provider.EQKpiEvents;
import com.v3d.equalcore.internal.utils.BundleBuilder;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Survey manager implementation
 */
@SuppressLint("UseSparseArrays")
public class EQSurveyImplManager extends BaseManager<SurveyManagerConfig> implements SurveySender
{

    //Main database handler
    private final ExecutionTracker databaseManager;

    /**
     * Channel for all three broadcasts to the app: new survey, timeout and cancel events all go
     * through its send method with the manager's context.
     */
    private final InpcServer inpcServer;

    /**
     * Timer used for survey timeout
     */
    private HashMap<Integer, SurveyTimer> timers;

    /**
     * Handler used for all Surveys timeout
     */
    private TimeoutHandler timeoutHandler;

    /**
     * Looper used for initialising timeout handler
     */
    private final Looper looper;
    /**
     * List of all Survey Consumers, keyed by provider name
     */
    private final HashMap<String, SurveyResultConsumer> consumers = new HashMap<String, SurveyResultConsumer>();
    /**
     * Supplies the DQA id stamped on each survey KPI built by fillSurveyKpi.
     */
    private final PlacemarksContract helper;

    /**
     * Constructor
     */
    public EQSurveyImplManager(Context context, ExecutionTracker databaseManager, SurveyManagerConfig config, InpcServer inpcServer, Looper looper, PlacemarksContract helper)
    {
        super(context, config);

        // The tracker is used for its DaoFactory, which reads and writes survey rows, and as the
        // target passed to AnalyticsEngine.dispatch.
        this.databaseManager = databaseManager;
        this.inpcServer = inpcServer;
        // Kept until the first timer is started; createTimeoutHandler then builds the
        // TimeoutHandler on this looper.
        this.looper = looper;
        this.helper = helper;
    }


    /**
     * Get Survey from DB
     *
     * @param id ID of survey to find in DB
     * @return {@link com.v3d.equalcore.internal.survey.service.EQSurveyORM} if found in DB
     * @throws EQTechnicalException
     */
    private EQSurveyORM getSurveyFromDb(int id) throws EQTechnicalException
    {
        EQLogger.debug("ACME-EQ-SURVEY", "getSurveyFromDB");

        // Looks the row up by its database id, which is the same number stored as the survey's
        // unique id. A null result is left to callers: sendSurvey turns it into functional error
        // 11005, while the timeout handler only logs it.
        DaoFactory surveyDao = databaseManager.getDaoFactory();

        try
        {
            return (EQSurveyORM) surveyDao.getTechnicalForId(EQSurveyORM.class, id);

        }
        catch (SQLException e)
        {
            EQLogger.info("ACME-EQ-SURVEY", e, "");

            // SQL failures surface as technical error 7000 with the cause attached, so callers
            // never receive an SQLException from this lookup.
            throw new EQTechnicalException(7000, "Failed to get Survey from DataBase : ", e);
        }
    }

    /**
     * Unregister a SurveyConsumerInterface
     *
     * @param packageName Name of package we don't consume result anymore
     * @return true if removed
     * @throws EQFunctionalException
     */
    public boolean unregisterSurveyConsumerInterface2(String packageName) throws EQFunctionalException
    {

        EQLogger.info("ACME-EQ-SURVEY", "unregisterSurveyConsumerInterface()");

        // An empty registry and an unknown package name both fail with code 11007, so callers
        // cannot tell the two cases apart by code. A call that does not throw always returns true.
        if (consumers.isEmpty())
        {
            EQLogger.error("ACME-EQ-SURVEY", "No SurveyConsumerInterface found to be unregistered");
            throw new EQFunctionalException(11007, "No EQSurveyConsumerInterface registered");
        }
        else
        {
            if (!consumers.keySet().contains(packageName))
            {
                EQLogger.error("ACME-EQ-SURVEY", "No SurveyConsumerInterfaces found for provider : %s", packageName);
                throw new EQFunctionalException(11007, "No EQSurveyConsumerInterface found for provider : " + packageName);
            }
            else
            {
                consumers.remove(packageName);
            }
        }

        return true;
    }


    /**
     * Cancel saved Event Questionnaire surveys with the given request code
     *
     */
    public void cancelEventQuestionnaireSurvey(int requestCode) throws SQLException, EQFunctionalException, EQTechnicalException
    {
        // Scans every saved survey row instead of querying by key. As a result, all
        // event-questionnaire rows that share this request code are cancelled, not just the first
        // one, while rows of other services with the same request code are left untouched.
        EQLogger.info("ACME-EQ-SURVEY", "cancelEventQuestionnaireSurvey : %s", requestCode);
        DaoFactory surveyDao = databaseManager.getDaoFactory();
        try
        {
            for (OrmObject temp : surveyDao.getFromDataBase(EQSurveyORM.class))
            {
                //Do the cast
                EQSurveyORM item = (EQSurveyORM) temp;

                //Check conditions
                if (item.getService() == EQService.EVENT_QUESTIONNAIRE && requestCode == item.getRequestCode())
                {
                    EQLogger.info("ACME-EQ-SURVEY", "send cancel Event Questionnaire survey");
                    // The CANCELED event carries the row id and request code, and it is sent
                    // before the row is deleted.
                    sendSurveyCancel2(new BundleObject(item.getId(), item.getRequestCode()));

                    //Delete from table
                    surveyDao.deleteFromDataBase(temp);
                    // The timer map exists only once some survey has started a timer. With no map,
                    // the row is still deleted and only an error is logged.
                    if (timers != null)
                    {
                        // The timer is cancelled on a copy of the map, and the field is then
                        // pointed at the copy, so the map object held before this step is not
                        // modified in place.
                        HashMap<Integer, SurveyTimer> tempTimer = new HashMap<Integer, SurveyTimer>(timers);
                        if (tempTimer.containsKey(item.getId()))
                        {
                            tempTimer.get(item.getId()).cancel();
                            tempTimer.remove(item.getId());
                        }
                        timers = tempTimer;
                    }
                    else
                    {
                        EQLogger.error("ACME-EQ-SURVEY", "Tried to cancel EventQuestionnaire Surveys while none was already registered");
                    }


                }
            }
        }
        catch (SQLException ex)
        {
            // Although SQLException is declared, a database failure here is rethrown as technical
            // error 7000. Cancel events already sent and rows already deleted earlier in the loop
            // stay that way.
            EQLogger.info("ACME-EQ-SURVEY", "Can't cancel surveys from DB : %s", ex);
            throw new EQTechnicalException(7000, "Failed to cancel survey %s", ex);
        }
    }


    /**
     * Send Timeout notification to App
     *
     * @param timeoutSurvey
     */
    private void sendSurveyTimeout2(BundleObject timeoutSurvey)
    {
        // The survey extra holds only the id taken from the BundleObject. The timeout handler
        // builds it with the row id, so the extra carries the same number as the survey's unique
        // id.
        EQLogger.info("ACME-EQ-SURVEY", "sendSurveyTimeout()");

        BundleBuilder builder = new BundleBuilder();
        builder.put("com.v3d.eqcore.equalone.EXTRA_SURVEY", timeoutSurvey.getSurveyId());
        builder.put("com.v3d.eqcore.equalone.EXTRA_EVENT", "TIMEOUT");
        inpcServer.send(getContext(),
                "com.v3d.equalone.ACTION_SURVEY_EVENT",
                builder.build());
    }

    /**
     * Remove Survey in DataBase
     *
     * @param survey Survey to remove in DB
     */
    private void removeSurveyFromDb(EQSurveyORM survey)
    {
        // Unlike save and lookup, a failed delete is only logged and not rethrown, so the timeout
        // and result paths still finish; the row then remains in the table.
        EQLogger.debug("ACME-EQ-SURVEY", "removeSurveyFromDB");

        DaoFactory surveyDao = databaseManager.getDaoFactory();

        //Delete survey from DB to be sure it's not reuse twice
        try
        {
            surveyDao.deleteFromDataBase(survey);

        }
        catch (SQLException e)
        {
            EQLogger.info("ACME-EQ-SURVEY", e, "");
        }
    }

    /**
     * Get a new Survey (internal use only)
     *
     * @param surveyId Id of conf about survey too get
     * @return {@link EQSurveyImpl} like a TicketBasedQuestionnaire
     */
    public EQSurveyImpl getSurveyWorker2(int surveyId)
    {
        // Returns null when the configuration has no entry for surveyId. Nothing is saved to the
        // database here and no timer or broadcast is started, so this method sets no unique id on
        // the returned survey.
        EQLogger.info("ACME-EQ-SURVEY", "getSurveyWorker for id : %s", surveyId);

        EQSurveyImpl surveyTemp = null;

        if (getConfig().getSurveyConfiguration(surveyId) != null)
        {

            //Create Survey with Default service and mode
            surveyTemp = new EQSurveyImpl(surveyId, new EQSurveyInternal(getConfig().getSurveyConfiguration(surveyId)));

        }
        else
        {
            EQLogger.error("ACME-EQ-SURVEY", "Failed to get Survey Configuration for TBQ");
        }

        return surveyTemp;
    }

    /**
     * Create timeout handler (special handler who can get directly timeout extra calculated)
     */
    private void createTimeoutHandler()
    {

        // Built lazily by initTimeOutTimer and passed to every SurveyTimer started afterwards; the
        // handler is constructed on the stored looper.
        timeoutHandler = new TimeoutHandler(looper)
        {

            /**
             * Callback when timeout is reached : we need to save the right answer and propagate to target provider
             *
             * @param survey Survey that timeout
             *
             * @see TimeoutHandler#onTimeOutReached(EQSurveyImpl)
             */
            @Override
            public void onTimeOutReached(EQSurveyImpl survey)
            {
                // Callbacks for a null survey, or for one without an inner survey object, are
                // ignored without logging.
                if (survey != null && survey.getSurvey() != null)
                {
                    EQLogger.info("ACME-EQ-SURVEY", "onTimeOutReached for survey : %s Unique id =  %s", survey, survey.getUniqueId());

                    try
                    {
                        //Get Survey from DB
                        EQSurveyORM surveyORM = getSurveyFromDb(survey.getUniqueId());

                        //Get Linked widget conf
                        SurveyConfiguration surveyConfig = getConfig().getSurveyConfiguration(survey.getSurvey().getId());

                        //Check if not null
                        if(surveyORM != null)
                        {
                            // The survey is rebuilt from the stored row's survey id and request
                            // code, using the configuration of the timed-out survey, instead of
                            // reusing the object held by the timer. Answers on the timer's object
                            // are not copied onto it.
                            EQLogger.verbose("ACME-EQ-SURVEY", "Got Survey Object from DB : %s", surveyORM);

                            //Build survey from DB object
                            EQSurveyImpl result = new EQSurveyImpl(surveyORM.getSurveyId(), new EQSurveyInternal(surveyConfig), surveyORM.getRequestCode());
                            // The row id becomes the unique id, so sendSurvey can find and stop
                            // the matching timer and reload this same row.
                            result.setUniqueId(surveyORM.getId());

                            //Send timeout event to app
                            sendSurveyTimeout2(new BundleObject(result, surveyORM.getId()));

                            // Result code 1 marks a timeout. sendSurvey routes the rebuilt survey
                            // to analytics or to the provider's consumer just like an answered
                            // one, with no OCM services string.
                            try
                            {
                                //And send survey as timed out
                                sendSurvey(result, 1, null);

                            }
                            catch (EQFunctionalException functional)
                            {
                                //No throw because no possible catch from timeout.
                                EQLogger.verbose("ACME-EQ-SURVEY", "Failed to send survey after timeout: ", functional);
                            }
                            finally
                            {
                                // The row is deleted even when sendSurvey fails. On success
                                // sendSurvey has already deleted it, so this repeats the delete
                                // for the same row.
                                removeSurveyFromDb(surveyORM);
                            }
                        }
                        else
                        {
                            // Reached when the row was deleted earlier, for example by sendSurvey
                            // or a cancel call, so no timeout event is sent.
                            EQLogger.error("ACME-EQ-SURVEY", "Failed to get Survey in DataBase that timedOut : %s", survey.getSurvey().getId());
                        }
                    }
                    catch (EQTechnicalException technical)
                    {
                        //No throw because no possible catch from timeout. Survey will be in DB anyway !
                        EQLogger.info("ACME-EQ-SURVEY", technical, "");
                    }
                }
            }
        };

    }


    /**
     * Send Survey to App
     *
     * @param newSurvey new EQSurveyImpl
     */
    private void sendSurveyAvailable2(BundleObject newSurvey)
    {
        // The worker is cast to Parcelable, so any EQSurvey placed in the BundleObject must
        // implement it or a ClassCastException is thrown. Service and mode travel as enum
        // ordinals, so reordering the EQService or EQServiceMode constants changes what the
        // receiver reads.
        EQLogger.info("ACME-EQ-SURVEY", "sendSurveyAvailable()");

        BundleBuilder builder = new BundleBuilder();
        builder.put("com.v3d.eqcore.equalone.EXTRA_SURVEY", (Parcelable) newSurvey.getSurveyWorker());
        builder.put("com.v3d.eqcore.equalone.EXTRA_SERVICE", newSurvey.getService().ordinal());
        builder.put("com.v3d.eqcore.equalone.EXTRA_MODE", newSurvey.getServiceMode().ordinal());
        inpcServer.send(getContext(),
                "com.v3d.equalone.ACTION_NEW_SURVEY",
                builder.build());
    }

    /**
     * Cancel all saved surveys for a Service
     *
     * @throws EQTechnicalException
     */
    public void cancelSurveyForService(EQService service) throws EQTechnicalException
    {
        // Follows the same scan-and-cancel steps as cancelEventQuestionnaireSurvey but matches on
        // service alone: every saved row of that service is cancelled, whatever its request code
        // or provider.
        EQLogger.info("ACME-EQ-SURVEY", "cancelSurveyForService : %s", service);
        DaoFactory surveyDao = databaseManager.getDaoFactory();
        try
        {
            for (OrmObject temp : surveyDao.getFromDataBase(EQSurveyORM.class))
            {
                //Do the cast
                EQSurveyORM item = (EQSurveyORM) temp;

                //Check conditions
                if (item.getService() == service)
                {
                    sendSurveyCancel2(new BundleObject(item.getId(), item.getRequestCode()));

                    //Delete from table
                    surveyDao.deleteFromDataBase(temp);
                    if (timers != null)
                    {
                        // Same copy-then-replace update of the timer map as in
                        // cancelEventQuestionnaireSurvey.
                        HashMap<Integer, SurveyTimer> tempTimer = new HashMap<Integer, SurveyTimer>(timers);
                        if (tempTimer.containsKey(item.getId()))
                        {
                            tempTimer.get(item.getId()).cancel();
                            tempTimer.remove(item.getId());
                        }
                        timers = tempTimer;
                    }
                    else
                    {
                        EQLogger.error("ACME-EQ-SURVEY", "Tried to cancel EventQuestionnaire Surveys while none was already registered");
                    }


                }
            }
        }
        catch (SQLException ex)
        {
            // SQL failures become technical error 7000, leaving any cancellations already made in
            // place.
            EQLogger.info("ACME-EQ-SURVEY", "Can't cancel surveys from DB : %s", ex);
            throw new EQTechnicalException(7000, "Failed to cancel survey %s", ex);
        }
    }

    /**
     * Add a new SurveyConsumerInterface
     *
     * @param packageName Package name of conumer App
     * @param consumer    consumer of surveys results
     * @return true if added
     * @throws EQFunctionalException
     */
    public boolean addSurveyConsumerInterface2(String packageName, SurveyResultConsumer consumer) throws EQFunctionalException
    {
        // Allows one consumer per package name. Null arguments raise IllegalArgumentException, and
        // a second registration under the same name fails with 11006 instead of replacing the
        // first. sendSurvey later looks consumers up by the provider name stored in each row, so
        // this name must equal that value.
        EQLogger.info("ACME-EQ-SURVEY", "addSurveyConsumerInterface()");

        if (packageName == null || consumer == null)
        {
            EQLogger.error("ACME-EQ-SURVEY", "Null params, don't add survey consumer");
            throw new IllegalArgumentException();
        }

        if (consumers.containsKey(packageName))
        {
            EQLogger.info("ACME-EQ-SURVEY", "Provider already registered : %s", packageName);
            throw new EQFunctionalException(11006, "EQSurveyConsumerInterface already registered in EQSurveyService");
        }
        else
        {
            EQLogger.info("ACME-EQ-SURVEY", "Add New Survey ConsumerInterface : %s", packageName);
            consumers.put(packageName, consumer);
        }

        return true;
    }

    @Override
    public void send2(EQSurvey survey, String service) throws EQTechnicalException, EQFunctionalException
    {
        // Any EQSurvey that is not an EQSurveyImpl fails the cast below with a ClassCastException
        // before any check runs.
        EQLogger.debug("ACME-EQ-SURVEY", "send(%s)", survey);

        //Check technical validity of survey
        EQSurveyImpl surveyImpl = (EQSurveyImpl) survey;

        // Only surveys with a positive scenario id are accepted; zero or negative ids raise a
        // technical error coded Integer.MAX_VALUE. The service string is forwarded as
        // servicesInOcm and only reaches the KPI in OCM mode.
        if (surveyImpl.getScenarioId() > 0)
        {
            //Send Survey, 0 when completed, 2 otherwise
            sendSurvey(surveyImpl, !surveyImpl.isCompleted() ? 2 : 0, service);
        }
        else
        {
            throw new EQTechnicalException(Integer.MAX_VALUE, "This survey haven't scenario ID");
        }
    }

    /**
     * Send a survey result (internal use only)
     *
     * @param surveyWorker A Survey conf like TicketBasedQuestionnaire
     * @param resultCode   0 when completed, 1 on timeout, 2 when not completed
     * @param servicesInOcm services computed in OCM
     * @return true if send is ok
     * @throws EQFunctionalException
     * @throws EQTechnicalException
     */
    public boolean sendSurvey(EQSurveyImpl surveyWorker, int resultCode, String servicesInOcm) throws EQFunctionalException, EQTechnicalException
    {
        // A null survey fails with functional error 11000 before any timer or row is touched.
        if (surveyWorker != null)
        {
            EQLogger.debug("ACME-EQ-SURVEY", "sendSurvey : %s ; is complete : %s", surveyWorker, surveyWorker.isCompleted());

            // The timer is stopped, cancelled and removed before the row is read, to keep the
            // timeout handler from routing the same survey a second time. Here the shared map is
            // changed in place, unlike the copy used by the cancel methods.
            if (timers != null)
            {
                if (timers.get(surveyWorker.getUniqueId()) != null)
                {
                    timers.get(surveyWorker.getUniqueId()).stop();
                    timers.get(surveyWorker.getUniqueId()).cancel();
                    timers.remove(surveyWorker.getUniqueId());
                }

            }

            boolean isExist = true;

            // The row marks a survey that is still open. If it is missing, the call ends with
            // 11005, so a second result for the same unique id fails.
            EQSurveyORM surveyDb = getSurveyFromDb(surveyWorker.getUniqueId());

            EQLogger.debug("ACME-EQ-SURVEY", "Survey DB Object = %s", surveyDb);

            if (surveyDb == null)
            {
                EQLogger.error("ACME-EQ-SURVEY", "Failed to get EQSurveyORM from DataBase");
                isExist = false;
            }

            if (isExist)
            {
                // OCM-mode rows go only to analytics and never reach a consumer, and resultCode is
                // not passed on in that branch. Rows in other modes go only to the consumer
                // registered under their provider name.
                if(surveyDb.getServiceMode() == EQServiceMode.OCM)
                {
                    fillSurveyKpi(surveyWorker, surveyDb, servicesInOcm);
                }
                else
                {

                    //Send Survey to target provider with result code
                    if (surveyDb.getProviderName() != null)
                    {
                        // A missing provider name, an empty registry or an unknown provider is
                        // logged without an exception, and the row is still deleted below.
                        if (!consumers.isEmpty())
                        {

                            if (consumers.keySet().contains(surveyDb.getProviderName()))
                            {
                                // The consumer receives the survey, its stored row and the result
                                // code (0 completed, 1 timeout, 2 not completed).
                                consumers.get(surveyDb.getProviderName()).onSurveyResult(surveyWorker, surveyDb, resultCode);
                            }
                            else
                            {
                                EQLogger.error("ACME-EQ-SURVEY", "No SurveyConsumerInterfaces found for provider : %s", surveyDb.getProviderName());
                            }

                        }
                        else
                        {
                            EQLogger.error("ACME-EQ-SURVEY", "No SurveyConsumerInterfaces found to send surveyWorker");
                        }
                    }
                    else
                    {
                        EQLogger.error("ACME-EQ-SURVEY", "No Provider linked to this DB Object");
                    }
                }


                //Delete survey from DB to be sure it's not reuse twice
                removeSurveyFromDb(surveyDb);
            }
            else
            {
                throw new EQFunctionalException(11005, "Survey not found into DataBase, maybe already answered or timeout");
            }
        }
        else
        {
            EQLogger.error("ACME-EQ-SURVEY", "Try to save Survey with null value");
            throw new EQFunctionalException(11000, "Try to save Survey with null value");
        }

        // Returns true on every path that does not throw.
        return true;
    }

    /**
     * Fill KPI Survey with EQSurvey object and EQSurveyORM before sending it to Analytics engine
     * @param surveyWorker
     * @param surveyDb
     */
    public void fillSurveyKpiDefault(EQSurveyImpl surveyWorker, EQSurveyORM surveyDb)
    {
        // Builds the same KPI without an OCM services string, so setServicesInOcm is skipped.
        fillSurveyKpi(surveyWorker, surveyDb, null);
    }

    /**
     * Fill KPI Survey with EQSurvey object and EQSurveyORM before sending it to Analytics engine
     * @param surveyWorker
     * @param surveyDb
     */
    private void fillSurveyKpi(EQSurveyImpl surveyWorker, EQSurveyORM surveyDb, String servicesInOcm)
    {
        // A survey with no answers produces no KPI and dispatches nothing.
        EQLogger.debug("ACME-EQ-SURVEY", "fillSurveyKpi");

        //Generate QuestionAnswer result Kpi from surveyWorker
        if (!surveyWorker.isEmpty())
        {
            //Store each questionAnswer into Kpi for single entry
            EQSurveyKpi surveyKpi = new EQSurveyKpi();

            surveyKpi.setDqaId(helper.getDqaIdProvider().getDqaId());
            // The index is the answer's position in the order returned by getQuestionAnswers,
            // starting at 0; for example, three answers are stored under 0, 1 and 2.
            int index = 0;
            for (EQQuestionAnswerData answer : surveyWorker.getQuestionAnswers())
            {
                EQQuestionImpl question = answer.getQuestion();
                EQAnswerImpl choice = answer.getAnswer();

                // A non-empty comment replaces the answer label in the KPI, while a null or empty
                // comment keeps the label. For example, an answer whose comment is "slow" is
                // recorded with the text "slow".
                if (TextUtils.isEmpty(choice.getComment()))
                {
                    surveyKpi.addQuestionsResponses(index,
                            new EQSurveyQuestionKpi(question.getId(),
                                    question.getLabel(),
                                    new EQSurveyAnswerKpi(choice.getId(),
                                            choice.getLabel(),
                                            choice.isFreeText())));

                }
                else
                {
                    surveyKpi.addQuestionsResponses(index,
                            new EQSurveyQuestionKpi(question.getId(),
                                    question.getLabel(),
                                    new EQSurveyAnswerKpi(choice.getId(),
                                            choice.getComment(),
                                            choice.isFreeText())));
                }

                index++;
            }

            // The stored row's scenario id wins when it is positive; otherwise the survey object's
            // id is used. A row created by createSurvey stores 0L, so it falls back to the
            // survey's own scenario id.
            Long scenarioId = surveyDb.getScenarioId();
            if(scenarioId > 0)
            {
                surveyKpi.setScenarioId(scenarioId);
            }
            else
            {
                surveyKpi.setScenarioId(surveyWorker.getScenarioId());

            }
            // Service, mode and survey id come from the stored row, not from the survey object.
            surveyKpi.setService(surveyDb.getService());
            surveyKpi.setServiceMode(surveyDb.getServiceMode());
            surveyKpi.setSurveyId(surveyDb.getSurveyId());
            if(servicesInOcm != null)
                surveyKpi.setServicesInOcm(servicesInOcm);
            EQLogger.info("ACME-EQ-SURVEY", "Save Survey Kpi : %s", surveyKpi);

            Bundle bundle = new Bundle();
            // The KPI is dispatched with isResult set to false in its extras bundle.
            bundle.putSerializable("isResult", false);

            AnalyticsEngine.dispatch(new KpiEvent(surveyKpi, bundle), databaseManager);

        }
        else
        {
            EQLogger.info("ACME-EQ-SURVEY", "Survey Empty");
        }
    }

    /**
     * Save survey to DataBase
     *
     * @param surveyDb Survey to save in DB
     */
    private void saveSurveyToDb(EQSurveyORM surveyDb) throws EQTechnicalException
    {
        // Callers read surveyDb.getId() right after this call and use it as the survey's unique id
        // and timer key.
        DaoFactory surveyDao = databaseManager.getDaoFactory();
        EQLogger.debug("ACME-EQ-SURVEY", "saveSurveyToDB : %s", surveyDb);
        try
        {
            surveyDao.saveToDataBase(surveyDb);

        }
        catch (SQLException e)
        {
            EQLogger.info("ACME-EQ-SURVEY", e, "");
            // Rethrown as 7000, so the show and create methods stop before building a survey,
            // starting a timer or broadcasting.
            throw new EQTechnicalException(7000, "Failed to save survey to DataBase", e);
        }
    }

    /**
     * Show Event Questionnaire Survey
     *
     * @param config   Event questionnaire configuration
     * @param scenarioId scenario Id on server side
     * @param requestCode
     * @param providerName
     * @param timeOut timeOut value, a timer is started only when negative
     * @throws EQTechnicalException
     */
    public void showEventQuestionnaireSurvey(EventQuestionnaireConfig config, long scenarioId, int requestCode, String providerName, long timeOut) throws EQTechnicalException
    {
        // Event questionnaires are always stored in SSM mode, so their results go to the
        // provider's consumer rather than to analytics.
        EQLogger.info("ACME-EQ-SURVEY", "showEvenQuestionnaireSurvey asked by provider : %s", providerName);

        // The row is saved before the survey object is built so that its id can serve as the
        // unique id.
        EQSurveyORM surveyDb = new EQSurveyORM(EQService.EVENT_QUESTIONNAIRE, EQServiceMode.SSM, scenarioId, config.getSurveyId(), providerName);
        surveyDb.setRequestCode(requestCode);
        saveSurveyToDb(surveyDb);

        //Create Survey with specific configuration
        EQSurveyImpl surveyTemp = new EQSurveyImpl(surveyDb.getSurveyId(), new EQSurveyInternal(getConfig().getSurveyConfiguration(config.getSurveyId())), requestCode);
        surveyTemp.setScenarioId(surveyDb.getScenarioId());
        // The unique id links later sendSurvey and cancel calls back to this row and its timer.
        surveyTemp.setUniqueId(surveyDb.getId());
        surveyTemp.setEventQuestionnaireIdentifier(config.getIdentifier());

        //Only negative timeouts start a local timer
        if (timeOut < 0)
        {
            // Passes EVENT_QUESTIONNAIRE, which makes initTimeOutTimer use startEventQuestionnaire
            // with this timeOut value.
            initTimeOutTimer(EQService.EVENT_QUESTIONNAIRE, timeOut, surveyTemp);
        }

        //Send Survey
        sendSurveyAvailable2(new BundleObject(EQService.EVENT_QUESTIONNAIRE, EQServiceMode.SSM, surveyTemp));

    }

    /**
     * Show a survey
     *
     * @param service Service linked to survey
     * @param mode    Service mode of survey
     * @param scenarioId ScenarioId fill in survey
     * @param surveyId         Id of the survey (Id know on server side)
     * @param requestCode
     * @param providerName
     * @throws EQTechnicalException
     */
    public void showSurvey(EQService service, EQServiceMode mode, Long scenarioId, int surveyId, int requestCode, String providerName) throws EQTechnicalException
    {
        // Unlike createSurvey, the scenario id and request code come from the caller.
        EQLogger.info("ACME-EQ-SURVEY", "showSurvey asked by provider : " + providerName);

        EQSurveyORM surveyDb = new EQSurveyORM(service, mode, scenarioId, surveyId, providerName);
        surveyDb.setRequestCode(requestCode);

        SurveyConfiguration surveyConfig = null;
        // A missing configuration is only logged. The row is still saved below, but no survey
        // object, timer or broadcast follows, and nothing else in this method touches that row.
        if (getConfig().getSurveyConfiguration(surveyId) != null)
        {

            surveyConfig = getConfig().getSurveyConfiguration(surveyId);

        }
        else
        {
            EQLogger.error("ACME-EQ-SURVEY", "Failed to get Survey Configuration for TBQ");
        }

        saveSurveyToDb(surveyDb);

        if (surveyConfig != null)
        {
            //Create Survey with specific configuration
            EQSurveyImpl surveyTemp = new EQSurveyImpl(surveyDb.getSurveyId(), new EQSurveyInternal(surveyConfig), requestCode);

            //Trigger UI
            if (service != EQService.TICKET)
            {
                // Ticket surveys get no timer; every other service uses the timeout from its
                // survey configuration.
                initTimeOutTimer(service, surveyConfig.getTimeout(), surveyTemp);
            }

            // Scenario id and unique id are copied from the saved row so that send2's scenario
            // check and sendSurvey's row lookup work on the returned answer.
            surveyTemp.setScenarioId(surveyDb.getScenarioId());
            surveyTemp.setUniqueId(surveyDb.getId());

            //Send Survey
            sendSurveyAvailable2(new BundleObject(service, mode, surveyTemp));
        }
    }

    /**
     * Start counter that check for timeout
     *
     * @param service  Service used for survey
     * @param survey Survey to check for timeout
     */
    private void initTimeOutTimer(EQService service, long timeOutDelay, EQSurveyImpl survey)
    {
        // Both the timer map and the shared timeout handler are created on the first call and
        // reused afterwards.
        EQLogger.debug("ACME-EQ-SURVEY", "initTimeOutTimer");
        if (timers == null)
        {
            timers = new HashMap<Integer, SurveyTimer>();
        }
        if (timeoutHandler == null)
        {
            createTimeoutHandler();
        }

        // No timer starts when the survey or its inner survey is missing, although the map and
        // handler were still created above.
        if (survey == null || survey.getSurvey() == null)
        {
            EQLogger.error("ACME-EQ-SURVEY", "Can't start timer because of NPE");
        }
        else
        {
            SurveyTimer surveyTimer = new SurveyTimer();
            // Event questionnaires use a separate start method on the timer; all other services
            // use the standard start.
            if (service != EQService.EVENT_QUESTIONNAIRE)
            {
                surveyTimer.start(timeoutHandler, survey, timeOutDelay);
            }
            else
            {
                surveyTimer.startEventQuestionnaire(timeoutHandler, survey, timeOutDelay);
            }

            // sendSurvey and both cancel methods find and remove entries by the survey's unique
            // id.
            timers.put(survey.getUniqueId(), surveyTimer);
        }
    }

    /**
     * Send Broadcast for cancel event
     *
     * @param canceledSurveyId
     */
    private void sendSurveyCancel2(BundleObject canceledSurveyId)
    {
        // Unlike the timeout event, the cancel event also carries the request code next to the
        // survey id.
        EQLogger.info("ACME-EQ-SURVEY", "sendSurveyCancel()");
        BundleBuilder builder = new BundleBuilder();
        builder.put("com.v3d.eqcore.equalone.EXTRA_SURVEY", canceledSurveyId.getSurveyId());
        builder.put("com.v3d.eqcore.equalone.EXTRA_REQUEST_CODE", canceledSurveyId.getRequestCodeId());
        builder.put("com.v3d.eqcore.equalone.EXTRA_EVENT", "CANCELED");
        inpcServer.send(getContext(),
                "com.v3d.equalone.ACTION_SURVEY_EVENT",
                builder.build());
    }

    /**
     * Creates and announces a survey without a caller-supplied scenario id or request code. The
     * row stores scenario id 0, and the method returns null when no configuration exists, even
     * though the row was already saved.
     */
    public EQSurveyImpl createSurvey(EQService service, EQServiceMode mode, int surveyId, String providerName) throws EQTechnicalException
    {
        EQSurveyORM surveyDb = new EQSurveyORM(service, mode, 0L, surveyId, providerName);
        // The request code is derived from the survey id; for example, surveyId 7 gives request
        // code 1007.
        int requestCode = surveyId + 1000;
        surveyDb.setRequestCode(requestCode);
        saveSurveyToDb(surveyDb);

        //Get Linked widget conf
        SurveyConfiguration surveyConfig = getConfig().getSurveyConfiguration(surveyId);

        EQSurveyImpl eqSurveyImpl = null;

        if (surveyConfig != null)
        {
            //Create Survey with specific configuration (service and mode needed)
            eqSurveyImpl = new EQSurveyImpl(surveyDb.getSurveyId(), new EQSurveyInternal(surveyConfig), requestCode);

            //Trigger UI
            if (service != EQService.TICKET)
            {
                initTimeOutTimer(service, surveyConfig.getTimeout(), eqSurveyImpl);
            }
            eqSurveyImpl.setUniqueId(surveyDb.getId());

            //Send Survey
            sendSurveyAvailable2(new BundleObject(service, mode, eqSurveyImpl));
        }
        // This is the same object that was broadcast as available, so answers recorded on it can
        // be passed back to send2.
        return eqSurveyImpl;
    }


    /**
     * Fixed manager name "SURVEY".
     */
    @Override
    public String getName()
    {
        return "SURVEY";
    }

    /**
     * Nothing is prepared at start; the timer map and timeout handler are created by the first
     * initTimeOutTimer call.
     */
    @Override
    protected void start()
    {

    }

    /**
     * Stopping does nothing here; running timers and saved rows are left as they are.
     */
    @Override
    protected void stop(EQKpiEvents event)
    {


    }

    //BUNDLE OBJECT USED FOR SEND RIGHT DATA THROUGH INPC
    private class BundleObject implements Serializable
    {

        /**
         * Each constructor fills only some fields; the rest stay null or 0, so each getter is
         * meaningful only for the event that built the object.
         */
        private EQSurvey mSurveyWorker;
        private int mSurveyId;
        private int mRequestCodeId;
        private EQService mService;
        private EQServiceMode mServiceMode;

        /**
         * Cancel-event form holding the row id and request code; worker, service and mode stay
         * null.
         */
        BundleObject(int surveyId, int requestCode)
        {
            this.mSurveyId = surveyId;
            this.mRequestCodeId = requestCode;
        }

        EQSurvey getSurveyWorker()
        {
            return mSurveyWorker;
        }

        public int getSurveyId()
        {
            return mSurveyId;
        }

        /**
         * Timeout-event form holding the survey and its row id; the request code stays 0.
         */
        BundleObject(EQSurvey surveyWorker, int surveyId)
        {
            this.mSurveyWorker = surveyWorker;
            this.mSurveyId = surveyId;
        }

        public EQService getService()
        {
            return mService;
        }

        /**
         * New-survey form holding service, mode and survey; the survey id and request code stay 0.
         */
        BundleObject(EQService service, EQServiceMode mode, EQSurvey surveyWorker)
        {
            this.mService = service;
            this.mServiceMode = mode;
            this.mSurveyWorker = surveyWorker;
        }

        EQServiceMode getServiceMode()
        {
            return mServiceMode;
        }

        int getRequestCodeId()
        {
            return mRequestCodeId;
        }
    }
}
