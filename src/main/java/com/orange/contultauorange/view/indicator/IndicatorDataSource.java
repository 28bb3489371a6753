/*
 * Maps a real item position to an indicator position and reports the count.
 */
package com.orange.contultauorange.view.indicator;

public interface IndicatorDataSource {

    int getIndicatorPosition(int realPosition);

    int getCount();
}
