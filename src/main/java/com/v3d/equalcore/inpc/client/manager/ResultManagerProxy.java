/*
 * Adapts EQResultManager onto two delegates and holds no state of its own. Every count and list
 * overload goes to the ORM delegate, which receives its enums, Dates and OrderBy filters as
 * objects. Every other method except isAvailable goes to the AIDL delegate, which receives enums
 * as ordinal ints and Dates as epoch-millisecond longs from getTime(). Where the proxy converts an
 * enum or Date itself, a null argument raises NullPointerException before the delegate is reached.
 */
package com.v3d.equalcore.inpc.client.manager;

import sdk.client.ipc.manager.proxy.remote.ResultManagerAIDL;
import sdk.client.ipc.manager.proxy.remote.ResultManagerORM;
import remote.service.client.manager.proxy.RemoteProxy;

import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.EQResultManager;
import com.v3d.equalcore.external.manager.order.OrderBy;
import com.v3d.equalcore.external.manager.result.data.EQCommonData;

import java.util.Date;
import java.util.List;

/**
 * This class is used as a proxy and implements EQResultManager.
 * For every method of EQResultManager it calls the {@link ResultManagerAIDL} or {@link ResultManagerORM} methods.
 */
public class ResultManagerProxy implements EQResultManager, RemoteProxy {

    /**
     * Neither field is final, though nothing in this class reassigns them after construction.
     */
    private ResultManagerAIDL mResultManagerAIDLProxy;
    private ResultManagerORM mResultManagerORMProxy;

    public ResultManagerProxy(ResultManagerAIDL resultManagerAIDLProxy, ResultManagerORM resultManagerORMProxy) {
        mResultManagerAIDLProxy = resultManagerAIDLProxy;
        mResultManagerORMProxy = resultManagerORMProxy;
    }

    @Override
    public void clearResult(EQCommonData data) {
        mResultManagerAIDLProxy.clearResult(data);
    }

    @Override
    public void clearResults(EQServiceMode serviceMode, EQService service) {
        // Ordinals depend on constant declaration order, so inserting or reordering EQServiceMode
        // or EQService constants changes the ints sent here. The same holds for isEnabled,
        // setEnabled and the dated clearResults.
        mResultManagerAIDLProxy.clearResults(serviceMode.ordinal(), service.ordinal());
    }

    @Override
    public int count(EQServiceMode serviceMode, EQService service) {
        return mResultManagerORMProxy.count(serviceMode, service);
    }

    @Override
    public int getMaxStorageTime() {
        return mResultManagerAIDLProxy.getMaxStorageTime();
    }

    @Override
    public int getMinStoragePercentage() {
        return mResultManagerAIDLProxy.getMinStoragePercentage();
    }

    @Override
    public int getMinStorageSize() {
        return mResultManagerAIDLProxy.getMinStorageSize();
    }

    @Override
    public boolean isEnabled(EQServiceMode serviceMode, EQService service) {
        return mResultManagerAIDLProxy.isEnabled(serviceMode.ordinal(), service.ordinal());
    }

    @Override
    public boolean isEventEnable(int typeEvent) {
        return mResultManagerAIDLProxy.isEventEnable(typeEvent);
    }

    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean flag) {
        return mResultManagerORMProxy.list(serviceMode, service, flag);
    }

    @Override
    public void setEnabled(EQServiceMode serviceMode, EQService... services) {
        // Builds a parallel int array of ordinals in argument order. For example, two services
        // with ordinals 3 and 1 give {3, 1}, and calling with no services sends an empty array
        // rather than null. A null services array, or a null element, throws NullPointerException
        // here.
        int[] ordinals = new int[services.length];
        for (int i = 0; i < services.length; ++i) {
            ordinals[i] = services[i].ordinal();
        }
        mResultManagerAIDLProxy.setEnabled(serviceMode.ordinal(), ordinals);
    }

    @Override
    public void setMaxStorageTime(int period) {
        mResultManagerAIDLProxy.setMaxStorageTime(period);
    }

    @Override
    public void setMinStoragePercentage(int minimalPercentage) {
        mResultManagerAIDLProxy.setMinStoragePercentage(minimalPercentage);
    }

    @Override
    public void setMinStorageSize(int minimalByteSize) {
        mResultManagerAIDLProxy.setMinStorageSize(minimalByteSize);
    }

    @Override
    public boolean isAvailable() {
        // Returns a constant true; availability is not checked against either delegate.
        return true;
    }

    @Override
    public void clearResults(EQServiceMode serviceMode, EQService service, Date date) {
        // Only the Date's millisecond value is passed on, so later changes to the Date object do
        // not affect this call.
        mResultManagerAIDLProxy.clearResults(serviceMode.ordinal(), service.ordinal(), date.getTime());
    }

    @Override
    public int count(EQServiceMode serviceMode, EQService service, Date dateFrom, Date dateTo) {
        return mResultManagerORMProxy.count(serviceMode, service, dateFrom, dateTo);
    }

    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean flag, Date dateFrom, Date dateTo) {
        return mResultManagerORMProxy.list(serviceMode, service, flag, dateFrom, dateTo);
    }

    @Override
    public void clearResults(Date date) {
        // Unlike the overloads that take a service, this one clears by date alone, passing just
        // date.getTime().
        mResultManagerAIDLProxy.clearResults(date.getTime());

    }

    @Override
    public int count(EQServiceMode serviceMode, EQService service, OrderBy firstFilter, OrderBy secondFilter) {
        return mResultManagerORMProxy.count(serviceMode, service, firstFilter, secondFilter);
    }

    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean flag, OrderBy firstFilter,
            OrderBy secondFilter) {
        return mResultManagerORMProxy.list(serviceMode, service, flag, firstFilter, secondFilter);
    }

    @Override
    public void clearResults() {
        mResultManagerAIDLProxy.clearResults();
    }

    @Override
    public int count(EQServiceMode serviceMode, EQService service, Date dateFrom, Date dateTo, OrderBy firstFilter,
            OrderBy secondFilter) {
        return mResultManagerORMProxy.count(serviceMode, service, dateFrom, dateTo, firstFilter, secondFilter);
    }

    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean flag, Date dateFrom, Date dateTo,
            OrderBy firstFilter, OrderBy secondFilter) {
        return mResultManagerORMProxy.list(serviceMode, service, flag, dateFrom, dateTo, firstFilter, secondFilter);
    }

    /**
     * offset and limit are forwarded unchanged without range checks, so negative or zero values
     * reach the delegate as given.
     */
    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean flag, int offset, int limit) {
        return mResultManagerORMProxy.list(serviceMode, service, flag, offset, limit);
    }

    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean flag, int offset, int limit, Date dateFrom,
            Date dateTo) {
        return mResultManagerORMProxy.list(serviceMode, service, flag, offset, limit, dateFrom, dateTo);
    }

    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, boolean flag, int offset, int limit, OrderBy firstFilter,
            OrderBy secondFilter) {
        return mResultManagerORMProxy.list(serviceMode, service, flag, offset, limit, firstFilter, secondFilter);
    }

    /**
     * This overload orders its parameters differently from the others, with dates before flag and
     * offset and limit last. It forwards them in that same order, so the ORM delegate needs a
     * matching signature.
     */
    @Override
    public List<EQCommonData> list(EQServiceMode serviceMode, EQService service, Date dateFrom, Date dateTo, boolean flag, OrderBy firstFilter,
            OrderBy secondFilter, int offset, int limit) {
        return mResultManagerORMProxy.list(serviceMode, service, dateFrom, dateTo, flag, firstFilter, secondFilter, offset, limit);
    }

}
