package com.v3d.equalcore.external.manager;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.order.OrderBy;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;

import java.util.Date;
import java.util.List;

/**
 * Measurement management interface.
 * Offers access to measurements  and indications about existing measurement from SDK
 *
 *
 */
@SuppressWarnings("unused")
public interface EQResultManager extends EQManagerInterface
{
    /**
     * Intent action "New event found".
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String ACTION_NEW_EVENT = "com.v3d.equalone.ACTION_NEW_EVENT";

    /**
     * Intent action "Maximum storage reached".
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String ACTION_MAX_STORAGE_REACHED = "com.v3d.equalone.ACTION_MAX_STORAGE_REACHED";

    /**
     * Intent action "New raw result available".
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String ACTION_NEW_RESULT = "com.v3d.equalone.ACTION_NEW_RESULT";

    /**
     * Intent action "No storage left".
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String ACTION_NO_STORAGE_LEFT = "com.v3d.equalone.ACTION_NO_STORAGE_LEFT";

    /**
     * Intent extra related to the action {@link EQResultManager#ACTION_NEW_RESULT}.
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String EXTRA_RESULT = "com.v3d.eqcore.equalone.EXTRA_RESULT";

    /**
     * Flag related to percent for storage size.
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String STORAGE_PERCENT = "PERCENT";

    /**
     * Flag related to number for storage size in mb.
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String STORAGE_SIZE = "SIZE";

    /**
     * Flag related to number for storage size in time.
     * Used number value equals days.
     * Use in code : {@link com.v3d.equalcore.external.EQManager#getResultManager()}
     */
    String STORAGE_TIME = "TIME";

    /**
     * This method allow to list all measurement results
     *
     * @param mode        Type of monitoring mode
     * @param type        Of data request
     * @param start       A value in time {@link java.util.Date#getTime()}
     * @param end         A value in time {@link java.util.Date#getTime()}
     * @param ascSort     if true data are sorted ascending else false
     * @param firstOrder  first order criterion
     * @param secondOrder second order criterion
     * @param length      Total size of data results
     * @param offset      Type of cursor place
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, Date start, Date end, boolean ascSort,
                            OrderBy firstOrder, OrderBy secondOrder, int length, int offset);

    /**
     * Retrieve data in the spooler for mode and service
     *
     * @param mode    Type of monitoring mode
     * @param type    Of data request
     * @param ascSort if true data are sorted ascending else false
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, boolean ascSort);

    /**
     * Same as the {@link #list(EQServiceMode, EQService, boolean)} but with a page
     *
     * @param mode       Type of monitoring mode
     * @param type       Of data request
     * @param ascSort    if true data are sorted ascending else false
     * @param pageNumber Type set to indicate the page number
     * @param pageSize   Type set to indicate the entry number
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, boolean ascSort, int pageNumber, int pageSize);

    /**
     * Same as the {@link #list(EQServiceMode, EQService, boolean, int, int)} but with order criteria
     *
     * @param mode        Type of monitoring mode
     * @param type        Of data request
     * @param ascSort     if true data are sorted ascending else false
     * @param pageNumber  Type set to indicate the page number
     * @param pageSize    Type set to indicate the entry number
     * @param firstOrder  first order criterion
     * @param secondOrder second order criterion
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, boolean ascSort, int pageNumber, int pageSize,
                            OrderBy firstOrder, OrderBy secondOrder);

    /**
     * Same as the {@link #list(EQServiceMode, EQService, boolean, int, int)} but on a specific period
     *
     * @param mode       Type of monitoring mode
     * @param type       Of data request
     * @param ascSort    if true data are sorted ascending else false
     * @param pageNumber Type set to indicate the page number
     * @param pageSize   Type set to indicate the entry number
     * @param start      A value in time {@link java.util.Date#getTime()}
     * @param end        A value in time {@link java.util.Date#getTime()}
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, boolean ascSort, int pageNumber, int pageSize, Date start, Date end);

    /**
     * Same as the {@link #list(EQServiceMode, EQService, boolean)} but with order criteria
     *
     * @param mode        Type of monitoring mode
     * @param type        Of data request
     * @param ascSort     if true data are sorted ascending else false
     * @param firstOrder  first order criterion
     * @param secondOrder second order criterion
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, boolean ascSort, OrderBy firstOrder, OrderBy secondOrder);

    /**
     * Same as the {@link #list(EQServiceMode, EQService, boolean)} but on a specific period
     *
     * @param mode    Type of monitoring mode
     * @param type    Of data request
     * @param ascSort if true data are sorted ascending else false
     * @param start   A value in time {@link java.util.Date#getTime()}
     * @param end     A value in time {@link java.util.Date#getTime()}
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, boolean ascSort, Date start, Date end);

    /**
     * Same as the {@link #list(EQServiceMode, EQService, boolean, Date, Date)} but with order criteria
     *
     * @param mode        Type of monitoring mode
     * @param type        Of data request
     * @param ascSort     if true data are sorted ascending else false
     * @param start       A value in time {@link java.util.Date#getTime()}
     * @param end         A value in time {@link java.util.Date#getTime()}
     * @param firstOrder  first order criterion
     * @param secondOrder second order criterion
     * @return A list of entities
     *
     */
    List<EQCommonData> list(EQServiceMode mode, EQService type, boolean ascSort, Date start, Date end,
                            OrderBy firstOrder, OrderBy secondOrder);

    /**
     * Return the amount of {@link EQCommonData} currently stored in the spooler
     *
     * @param mode Type of monitoring mode
     * @param type Of data request
     * @return Value of available data
     *
     */
    int count(EQServiceMode mode, EQService type);

    /**
     * Same as the {@link #count(EQServiceMode, EQService)} but with order criteria
     *
     * @param mode        Type of monitoring mode
     * @param type        Of data request
     * @param firstOrder  first order criterion
     * @param secondOrder second order criterion
     * @return Value of available data
     *
     */
    int count(EQServiceMode mode, EQService type, OrderBy firstOrder, OrderBy secondOrder);

    /**
     * Same as the {@link #count(EQServiceMode, EQService)} but on a specific period
     *
     * @param mode  Type of monitoring mode
     * @param type  Of data request
     * @param start A value in time {@link java.util.Date#getTime()}
     * @param end   A value in time {@link java.util.Date#getTime()}
     * @return Value of available data
     *
     */
    int count(EQServiceMode mode, EQService type, Date start, Date end);

    /**
     * Same as the {@link #count(EQServiceMode, EQService, Date, Date)} but with order criteria
     *
     * @param mode        Type of monitoring mode
     * @param type        Of data request
     * @param start       A value in time {@link java.util.Date#getTime()}
     * @param end         A value in time {@link java.util.Date#getTime()}
     * @param firstOrder  first order criterion
     * @param secondOrder second order criterion
     * @return Value of available data
     *
     */
    int count(EQServiceMode mode, EQService type, Date start, Date end, OrderBy firstOrder, OrderBy secondOrder);

    /**
     * Indicate if a feature is enabled in the Monitoring
     *
     * @param mode    Type of monitoring mode
     * @param feature URI collected
     * @return True if feature is enabled, False if not
     *
     */
    boolean isEnabled(EQServiceMode mode, EQService feature);

    /**
     * Indicate if an event is enabled in the Monitoring
     *
     * @param eventId identifier of the event
     * @return True if event is enabled, false if not
     *
     */
    boolean isEventEnable(int eventId);

    /**
     * Clear measurements up to the given date
     *
     * @param date the date limit
     *
     */
    void clearResults(Date date);

    /**
     * Clear measurements taken by the given mode and service up to the given date
     *
     * @param mode the mode filter
     * @param service the service filter
     * @param date the date limit
     *
     */
    void clearResults(EQServiceMode mode, EQService service, Date date);

    /**
     * Clear measurements taken by the given mode and service
     *
     * @param mode the mode filter
     * @param service the service filter
     *
     */
    void clearResults(EQServiceMode mode, EQService service);

    /**
     * Clear all measurements, all of them
     *
     */
    void clearResults();

    /**
     * Clear the given measurement, if exists
     *
     * @param data the measurement to be removed
     *
     */
    void clearResult(EQCommonData data);

    /**
     * Set the max storage time in days to keep data in spooler
     *
     * @param numberOfDays to keep data.
     *
     */
    void setMaxStorageTime(int numberOfDays);

    /**
     * Set the minimum storage space percentage
     *
     * @param percentage of spooler to keep
     *
     */
    void setMinStoragePercentage(int percentage);

    /**
     * Set the minimum storage space size to keep in Mb
     *
     * @param size of spooler to keep in mb
     *
     */
    void setMinStorageSize(int size);

    /**
     * Set feature setMode enabled in the Monitoring
     *
     * @param mode    Type of monitoring mode
     * @param feature URI collected
     *
     */
    void setEnabled(EQServiceMode mode, EQService... feature);

    /**
     * Return storage size.
     *
     * @return size in Mb
     *
     */
    int getMinStorageSize();

    /**
     * Return percentage space of spooler in percent.
     *
     * @return percentage of spooler
     *
     */
    int getMinStoragePercentage();

    /**
     * Return max storage time in days to keep data in spooler
     *
     * @return number of days
     *
     */
    int getMaxStorageTime();

}
