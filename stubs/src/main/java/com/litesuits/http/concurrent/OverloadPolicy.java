// Stand-in for litesuits lite-http (not served by any registry): what the pool does when its waiting queue is full.
package com.litesuits.http.concurrent;

public enum OverloadPolicy {
    DiscardOldTaskInQueue
}
