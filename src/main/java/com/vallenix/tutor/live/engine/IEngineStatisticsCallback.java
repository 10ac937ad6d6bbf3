/*
 * Receives engine statistics as one string through a single callback method.
 */
package com.vallenix.tutor.live.engine;

public interface IEngineStatisticsCallback
{
    public void onUpdateEngineStatistics(String statistics);
}
