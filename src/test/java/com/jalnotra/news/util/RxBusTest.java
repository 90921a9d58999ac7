/*
 * Plain JUnit tests of the tag-keyed RxBus singleton. A post should reach every observable
 * registered under its tag and none registered under another tag. Unregistering one observable
 * should stop its events while the others under that tag keep theirs. Each test uses its own tag
 * names because the default bus is shared across tests.
 */
package com.jalnotra.news.util;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

public class RxBusTest {

    @Test
    public void postReachesOnlyObserversRegisteredUnderThatTag() {
        RxBus bus = RxBus.getDefault();
        Observable<String> first = bus.register("RxBusTest.a");
        Observable<String> second = bus.register("RxBusTest.a");
        Observable<String> other = bus.register("RxBusTest.b");
        TestObserver<String> firstEvents = first.test();
        TestObserver<String> secondEvents = second.test();
        TestObserver<String> otherEvents = other.test();

        bus.post("RxBusTest.a", "refresh");

        firstEvents.assertValues("refresh");
        secondEvents.assertValues("refresh");
        otherEvents.assertNoValues();
    }

    @Test
    public void unregisteredObserverGetsNoMoreEvents() {
        RxBus bus = RxBus.getDefault();
        Observable<Boolean> gone = bus.register("RxBusTest.c");
        Observable<Boolean> kept = bus.register("RxBusTest.c");
        TestObserver<Boolean> goneEvents = gone.test();
        TestObserver<Boolean> keptEvents = kept.test();

        bus.unregister("RxBusTest.c", gone);
        // Unregistering null under the same tag must leave the remaining registration working, as
        // the kept observer's value shows.
        bus.unregister("RxBusTest.c", null);
        bus.post("RxBusTest.c", true);

        goneEvents.assertNoValues();
        keptEvents.assertValues(true);
    }
}
