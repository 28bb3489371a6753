/*
 * Builds three cube dimensions, DATE, TECHNO and PACKAGE, from an EQApplicationVolumeDataLight
 * event. Each one slices the event's start and duration into day slices with DateSlicer.slice and
 * appends three entries for each slice, in mobile, roaming, wifi order. With the same slicing and
 * the same order, the three lists always have equal length and line up by index. For example, an
 * event covering two day slices gives six entries in each list. An event whose package name ends
 * in ".*" makes every dimension log a warning and return null.
 */
package com.v3d.equalcore.internal.alerting.cube.volume;

import cube.engine.model.AlertingDimension;
import cube.engine.model.AlertingEvent;
import cube.engine.model.DateSlicer;

import com.v3d.equalcore.external.manager.result.data.light.EQApplicationVolumeDataLight;
import com.v3d.equalcore.internal.utils.EQLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Data Volume Alerting dimension definitions
 */
public final class VolumeAlertingDimensions {


    /**
     * Default value 0L; each entry is a day-start timestamp in milliseconds, repeated once for
     * each techno.
     */
    public static final AlertingDimension<Long> dateDimension = new AlertingDimension<Long>("DATE", 0L) {

        @Override
        public List<Long> compute(AlertingEvent r) {
            // Unchecked cast: any other AlertingEvent type throws ClassCastException here.
            EQApplicationVolumeDataLight income = (EQApplicationVolumeDataLight) r;

            if (income.getPackageName().endsWith(".*")) {
                EQLogger.warning("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getName(), r.getClass().getSimpleName(), income.getPackageName(), r));
                // Returns null rather than an empty list, so aggregated package events produce no
                // entries at all.
                return null;
            }

            List<Long> dimensions = new ArrayList<>();

            // One entry per day slice and per techno (mobile, roaming, wifi)
            for (Date date : DateSlicer.slice(new Date(income.getDate()), income.getDuration(), Calendar.DATE).keySet()) {
                // The zone is switched to UTC and the time-of-day fields are zeroed, so every
                // slice is keyed by a day-start value and not by its exact time.
                Calendar dateToCompute = GregorianCalendar.getInstance();
                dateToCompute.setTime(date);
                dateToCompute.setTimeZone(TimeZone.getTimeZone("UTC"));
                dateToCompute.set(Calendar.HOUR_OF_DAY, 0);
                dateToCompute.set(Calendar.MINUTE, 0);
                dateToCompute.set(Calendar.SECOND, 0);
                dateToCompute.set(Calendar.MILLISECOND, 0);

                // The same timestamp is added three times so this list stays aligned with the
                // three TechnoType entries that technoDimension adds for the slice.
                dimensions.add(dateToCompute.getTimeInMillis()); //mobile
                dimensions.add(dateToCompute.getTimeInMillis()); //roaming
                dimensions.add(dateToCompute.getTimeInMillis()); //wifi
            }

            return dimensions;
        }
    };

    /**
     * Emits the TechnoType ordinals 0, 1 and 2 for each slice, matching the date triplets index
     * for index.
     */
    public static final AlertingDimension<Long> technoDimension = new AlertingDimension<Long>("TECHNO", 0L) {

        @Override
        public List<Long> compute(AlertingEvent r) {
            EQApplicationVolumeDataLight income = (EQApplicationVolumeDataLight) r;

            if (income.getPackageName().endsWith(".*")) {
                EQLogger.warning("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getName(), r.getClass().getSimpleName(), income.getPackageName(), r));
                return null;
            }

            List<Long> dimensions = new ArrayList<>();

            // One entry per day slice and per techno (mobile, roaming, wifi)
            for (Date ignored : DateSlicer.slice(new Date(income.getDate()), income.getDuration(), Calendar.DATE).keySet()) {
                // The stored value is the enum ordinal, so reordering TechnoType changes the
                // meaning of stored values.
                dimensions.add((long) TechnoType.Mobile.ordinal());
                dimensions.add((long) TechnoType.Roaming.ordinal());
                dimensions.add((long) TechnoType.Wifi.ordinal());
            }

            return dimensions;
        }
    };

    /**
     * Default value is the empty string; the package name is repeated once for each techno of each
     * slice.
     */
    public static final AlertingDimension<String> packageDimension = new AlertingDimension<String>("PACKAGE", "") {

        @Override
        public List<String> compute(AlertingEvent r) {
            EQApplicationVolumeDataLight income = (EQApplicationVolumeDataLight) r;

            if (income.getPackageName().endsWith(".*")) {
                EQLogger.warning("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to %s aggregated package name. %s", getName(), r.getClass().getSimpleName(), income.getPackageName(), r));
                return null;
            }

            List<String> dimensions = new ArrayList<>();

            // One entry per day slice and per techno (mobile, roaming, wifi)
            for (Date ignored : DateSlicer.slice(new Date(income.getDate()), income.getDuration(), Calendar.DATE).keySet()) {
                dimensions.add(income.getPackageName()); //mobile
                dimensions.add(income.getPackageName()); //roaming
                dimensions.add(income.getPackageName()); //wifi
            }

            return dimensions;
        }
    };

    /**
     * The declaration order fixes the ordinals used as TECHNO values and the triplet order that
     * all three dimensions follow.
     */
    public enum TechnoType {
        Mobile,
        Roaming,
        Wifi
    }

}
