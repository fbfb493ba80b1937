// Stand-in for litesuits lite-http (not served by any registry): order in which queued requests run.
package com.litesuits.http.concurrent;

public enum SchedulePolicy {
    FirstInFistRun
}
