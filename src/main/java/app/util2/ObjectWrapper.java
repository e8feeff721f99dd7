/*
 * Wraps one object of many unrelated types in `target` and records which constructor built it in
 * `kind`. Each method casts `target` to the type it expects, so calling a method on a wrapper
 * built by a different constructor throws ClassCastException. The methods mark today's day in a
 * Month, turn Julian days into Hijri dates and holy-day offsets, read a boolean flag from a
 * SharedPreferences file, insert alarms through a DAO, send Binder transactions, map error codes
 * to failures, remove overlay views and build a main-looper Handler. Only `i` and `b` switch on
 * `kind`; the other methods ignore it.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.model.Alarm;
import app.model.Month;
import app.data.PlaceDao;
import app.util.AstroUtils;
import prayer2.Today;
import hijri.HijriDate;

import n3.a32;
import n3.ag1;
import n3.d32;
import n3.f40;
import n3.la1;
import n3.p00;
import n3.v80;
import n3.x70;
import n3.y40;
import r2.t0_2;

/**
 * The class implements several callback interfaces at once, but each callback only works for
 * wrappers built with the matching constructor.
 */
public class ObjectWrapper
        implements	v80,
                   a32,
                   la1,
                   ag1,
                   e3.h_2,
                   e4.a_2
{

    /**
     * Set once by each constructor. Only `i` (which checks for 7) and `b` (which checks for 10)
     * read it.
     */
    public int kind;

    /**
     * Its runtime type is fixed by the constructor, and every use casts it without a check.
     */
    public Object target;

    /**
     * The month spans Julian days start through start+length-1 inclusive; for example, firstDay
     * 2460000 with length 30 ends at 2460029. If today is outside that range, month.today is left
     * unchanged. This needs a wrapper built from Today.
     */
    public void applyLowerBound(Month month)
    {

        double start = month.firstDay;

        double length = month.length;

        Today today = (Today) target;

        double julianDay = today.julianDay;

        // only when today falls inside this month
        boolean todayWithin = start <= julianDay && julianDay <= length + start - 1;

        if ( todayWithin )
        {
            month.today = today.lowerDay;
        }
    }


    /**
     * Same range test as applyLowerBound, but it stores upperDay instead of lowerDay.
     */
    public void applyUpperBound(Month month)
    {

        double start = month.firstDay;

        double length = month.length;

        Today today = (Today) target;

        double julianDay = today.julianDay;

        // only when today falls inside this month
        boolean todayWithin = start <= julianDay && julianDay <= length + start - 1;

        if ( todayWithin )
        {
            month.today = today.upperDay;
        }
    }


    /**
     * Converts the Julian day to epoch millis through a GregorianCalendar, then passes
     * Today.monthLength as the second HijriDate argument.
     */
    public HijriDate createPeriod(double julianDay)
    {

        GregorianCalendar calendar = AstroUtils.toCalendar(julianDay);

        long millis = calendar.getTimeInMillis();

        Today today = (Today) target;

        int year = today.monthLength;

        return new HijriDate(millis, year);
    }


    /**
     * Walks daysGone consecutive days from julianDayOne and collects the 1-based offsets that fall
     * on a holy day of their Hijri month. The list is empty when daysGone is below 1. For example,
     * starting on day 29 of a 29-day month with daysGone 3 tests day 29, then day 1 and day 2 of
     * the next month.
     */
    public ArrayList<Integer> collectDays(double julianDayOne, int daysGone)
    {

        ArrayList<Integer> day1 = new ArrayList<>();

        HijriDate day2 = createPeriod(julianDayOne);

        int day3 = day2.day;

        int iterator = 1;

        while ( iterator <= daysGone )
        {
            // The rollover runs before the holy-day test, so a day past the month's end is never
            // checked against the old month's holy days.
            if ( day3 > day2.daysInMonth )
            {
                day2 = day2.nextMonth();
                day3 = 1;
            }

            if ( day2.holyDays().contains(day3) )
            {
                day1.add(iterator);
            }

            day3 += 1;
            iterator += 1;
        }

        return day1;
    }


    /**
     * Any Throwable, or a null context from c3.j_2.a, leaves target null, so getBooleanFlag then
     * returns false for every key. Mode 0 opens the preferences file as private.
     */
    public ObjectWrapper(Context context)
    {

        kind = 4;

        try
        {

            Context lexicalScope = c3.j_2.a(context);

            if ( lexicalScope == null )
            {
                this.target = null;
            }

            else
            {

                SharedPreferences LOG = lexicalScope.getSharedPreferences("google_ads_flags", 0);

                this.target = LOG;
            }
        }

        catch ( Throwable backFn )
        {
            Log.w("GmscoreFlag", "Error while getting SharedPreferences ", backFn);
            this.target = null;
        }
    }


    /**
     * Needs the PlaceDao constructor (kind 15). The continuation is passed straight to insert, and
     * its return value comes back unchanged.
     */
    public Object insertAlarm(Alarm alarm, i7.d_2<? super Long> continuation)
    {
        return ((PlaceDao)this.target).insert(alarm, continuation);
    }


    public ObjectWrapper(PlaceDao placeDao)
    {

        kind = 15;

        q7.i_2.e(placeDao, "placeDao");

        target = placeDao;
    }


    /**
     * Needs the p2.h_2 constructor (kind 8). The second argument is elapsed milliseconds: a `when`
     * taken 1500 ms earlier gives 1500.
     */
    @Override
    public void f(int flag, long when)
    {
        ((p2.h_2)this.target).p_3.b(flag, System.currentTimeMillis() - when);
    }


    /**
     * Uses the same elapsed-time value as f, forwarding event2 as the last argument after three
     * nulls.
     */
    @Override
    public void c(int flag, long when, String event2)
    {
        ((p2.h_2)this.target).p_3.f(flag, System.currentTimeMillis() - when, null, null, null, event2);
    }


    /**
     * Assigns observer1 to target.a before the loop, so every queued entry receives observer1. The
     * queue is then cleared and b nulled, so a later call notifies nobody. Needs the l3.a_2
     * constructor (kind 11).
     */
    public void publishResult(l3.c_2 observer1)
    {

        l3.a_2 observer = (l3.a_2)this.target;

        observer.a = observer1;

        for ( Iterator iterator = observer.c.iterator(); iterator.hasNext(); )
        {
            l3.k_2 observer2 = (l3.k_2) iterator.next();

            observer2.a(((l3.a_2)target).a);
        }

        ((l3.a_2)target).c.clear();

        ((l3.a_2)target).b = null;
    }


    public ObjectWrapper(l3.a_2 pendingRequest)
    {
        kind = 11;
        target = pendingRequest;
    }

    public ObjectWrapper(x2.s_2 holder)
    {
        kind = 9;
        target = holder;
    }


    /**
     * Reports the error under a fixed label, then passes its message to x4 on the x2.s_2 target
     * (kind 9). The message may be null and is passed as is.
     */
    @Override
    public void t(Throwable error)
    {

        f40 services = p2.q_2.B.g;

        p00.d(services.e, services.f).a(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection");

        x2.s_2.x4((x2.s_2) target, "sgf", "sgf_reason", error.getMessage());
        t0_2.g("Failed to initialize webview for loading SDKCore. ", error);
    }


    /**
     * The parameter shadows the field, which is why kind 7 writes through this.target. Kind 7
     * leaves target null until this call. Every other kind casts the argument, so an argument of
     * another type throws.
     */
    @Override
    public void i(Object target)
    {
        switch ( this.kind )
        {
        case 7:

            this.target = target;
            break;

        default:
            x2.g_2 result = (x2.g_2) target;
            t0_2.d("Initialized webview successfully for SDKCore.");
            break;
        }
    }


    /**
     * Delegates to the k8.j_2 constructor, which already sets kind 18. The check on unit runs only
     * after that object is built.
     */
    public ObjectWrapper(int sizeBetween, long remainingTime, TimeUnit unit)
    {

        this(new k8.j_2(
                j8.d_2.h, sizeBetween, remainingTime, unit));

        kind = 18;

        q7.i_2.f(unit, "timeUnit");
    }


    /**
     * Kind 10 makes a one-way call; every other kind makes a synchronous call with a reply. Any
     * Throwable, checked ones included, leaves through rethrow without being wrapped.
     */
    @Override
    public void b(Object request, Object completer)
    {

        try
        {

            switch ( this.kind )
            {

            case 10:

                f3.p_2 lastRequest = (f3.p_2)target;

                f3.b_2 codes2 = (h3.d_2)request;

                e4.h_2 result = (e4.h_2)completer;

                d3.a_2<f3.r_2> key = h3.c_2.i;

                q3.a_2 proxy = (h3.a_2)codes2.w();

                Parcel iBinder = Parcel.obtain();

                iBinder.writeInterfaceToken(proxy.j);

                int transaction = q3.c_2.a;

                // Writes 0 for a null request, or 1 followed by the request's parcel form, so the
                // receiver can tell the two apart.
                if (lastRequest == null)
                {
                    iBinder.writeInt(0);
                }
                else
                {
                    iBinder.writeInt(1);
                    lastRequest.writeToParcel(iBinder, 0);
                }

                try
                {
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                    // does not wait.
                    proxy.i.transact(1, iBinder, null, 1);
                }

                finally
                {
                    iBinder.recycle();
                }

                // The result is completed right after sending, because a one-way call returns
                // nothing to wait for.
                result.a.n(null);
                return;

            // The completer is not completed here; it is wrapped in a p3.i_2 and sent as a strong
            // binder.
            default:

                p3.j_2 currentRequest = (p3.j_2)target;

                f3.b_2 client = (p3.c_2)request;

                e4.h_2 lastCompleter = (e4.h_2)completer;

                p3.e_2 parcelProxy = (p3.e_2)client.w();

                z2.c_2 params = new z2.c_2(null, null);

                p3.i_2 lastCallback = new p3.i_2(lastCompleter);

                Parcel data = Parcel.obtain();

                data.writeInterfaceToken(parcelProxy.j);

                int codes = p3.b_2.a;

                data.writeInt(1);

                params.writeToParcel(data, 0);

                data.writeStrongBinder(lastCallback);

                Parcel reply = Parcel.obtain();

                try
                {
                    // readException rethrows any exception the remote side wrote into the reply.
                    // The finally block recycles both parcels on either path.
                    parcelProxy.i.transact(1, data, reply, 0);
                    reply.readException();

                    return;
                }

                finally
                {
                    data.recycle();
                    reply.recycle();
                }
            }

        }

        catch ( Throwable whoIsReady )
        {
            // rethrow never returns; the throw only satisfies the compiler's flow analysis.
            throw rethrow(whoIsReady);
        }
    }


    /**
     * If myProcess.j() or myProcess.i() is true, or the failure is not a d3.b_2, the task is
     * returned unchanged. Codes 43001, 43002, 43003 and 17 fall back to self.b.a(). Codes 43000
     * and 15 become new failed tasks with explanatory messages, and any other code is returned
     * unchanged.
     */
    @Override
    public Object e(e4.g_2 myProcess)
    {

        p3.k_2 self = (p3.k_2) target;

        if ( myProcess.j() )
        {
            return myProcess;
        }

        if ( myProcess.i() )
        {
            return myProcess;
        }

        Exception exception = myProcess.g();

        if (!(exception instanceof d3.b_2))
        {
            return myProcess;
        }

        int number = ((d3.b_2) exception).i.j;

        if ( number != 43001
          && number != 43002
          && number != 43003
          && number != 17 )
        {
            if (number == 43000)
            {
                return e4.j_2.a(new Exception(
                        "Failed to get app set ID due to an internal error. Please try again later."));
            }

            else if ( number == 15 )
            {
                return e4.j_2.a(new Exception(
                        "The operation to get app set ID timed out. Please try again later."));
            }

            else
            {
                return myProcess;
            }
        }

        else
        {
            return self.b.a();
        }
    }


    /**
     * Used by applyLowerBound, applyUpperBound, createPeriod and collectDays.
     */
    public ObjectWrapper(Today today)
    {
        kind = 16;

        q7.i_2.e(today, "today");

        target = today;
    }


    /**
     * Returns false when target is null, when the key is absent, or on any Throwable, including a
     * cast failure on a wrapper of another kind.
     */
    public boolean getBooleanFlag(String key)
    {

        try
        {

            SharedPreferences whoIsReady = (SharedPreferences)target;

            if ( whoIsReady == null )
            {
                return false;
            }

            return whoIsReady.getBoolean(key, false);
        }

        catch ( Throwable whoIsReady )
        {
            Log.w("GmscoreFlag", "Error while reading from SharedPreferences ", whoIsReady);
            return false;
        }
    }


    /**
     * A negative CAPACITY makes the ArrayList constructor throw IllegalArgumentException.
     */
    public ObjectWrapper(int CAPACITY)
    {
        kind = 17;

        target = new ArrayList<Object>(CAPACITY);
    }


    @Override
    public void a(d32 command)
    {
        ((y40)target).c(command);
    }


    /**
     * The flag is ignored. T() is called only when the target's k is non-null.
     */
    @Override
    public void d(boolean enabled)
    {

        x70 session = ((q2.l_2)this.target).k;

        if ( session != null )
        {
            session.T();
        }
    }


    public ObjectWrapper(y40 commandQueue)
    {
        kind = 6;
        target = commandQueue;
    }


    public ObjectWrapper(k8.j_2 executor)
    {
        kind = 18;
        target = executor;
    }


    public ObjectWrapper(p2.h_2 impl)
    {
        kind = 8;
        target = impl;
    }


    public ObjectWrapper(p3.j_2 task)
    {
        kind = 12;
        target = task;
    }


    public ObjectWrapper(p3.k_2 providers)
    {
        kind = 13;
        target = providers;
    }


    public ObjectWrapper(q2.l_2 state)
    {
        kind = 5;
        target = state;
    }


    public ObjectWrapper(f3.p_2 request)
    {
        kind = 10;
        target = request;
    }


    public ObjectWrapper(Field field)
    {
        kind = 14;
        target = field;
    }


    /**
     * Needs the ViewGroup constructor (kind 1), which stores the overlay rather than the
     * container.
     */
    public void removeOverlayView(View overlayView)
    {
        ((ViewGroupOverlay)target).remove(overlayView);
    }


    public ObjectWrapper(ViewGroup container)
    {
        kind = 1;
        target = container.getOverlay();
    }


    /**
     * Kind 3 builds an asynchronous main-looper Handler, kind 7 leaves target null, kind 18 builds
     * a k8.j_2 with 5 and 5 minutes, and any other kind gets an empty ArrayDeque.
     */
    public ObjectWrapper(int kind, p.c_2 observer)
    {

        this.kind = kind;

        switch ( kind )
        {

        case 3:

            Looper mainLooper = Looper.getMainLooper();

            Handler handler1;

            // Handler.createAsync exists from API 28. Older versions reach the (Looper, Callback,
            // boolean) constructor by reflection, passing true for async.
            if ( Build.VERSION.SDK_INT >= 28 )
            {
                handler1 = Handler.createAsync(mainLooper);
            }

            else
            {

                try
                {
                    handler1 = (Handler)
                            Handler.class
                                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                    .newInstance(mainLooper, null, Boolean.TRUE);

                }

                catch ( IllegalAccessException | InstantiationException | NoSuchMethodException e )
                {

                    // If reflection fails, this falls back to an ordinary synchronous Handler on
                    // the main looper.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);

                    handler1 = new Handler(mainLooper);
                }

                catch ( InvocationTargetException e )
                {

                    // Errors thrown inside the constructor are not absorbed by the fallback.
                    // Unchecked causes are rethrown as is, and checked ones are wrapped in
                    // RuntimeException.
                    Throwable cause = e.getCause();

                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }

                    throw new RuntimeException(cause);
                }

            }

            target = handler1;

            break;

        case 7:

            // target is assigned later through i(Object)
            break;

        case 18:

            target = new k8.j_2(
                    j8.d_2.h, 5, 5L, TimeUnit.MINUTES);

                break;

        default:

            target = new ArrayDeque<Object>();

            break;

        }

    }


    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable amt) throws T
    {

        // The cast to T is erased at runtime, so amt is thrown with its own type. The
        // RuntimeException return type lets callers write `throw rethrow(e)`.
        throw (T) amt;
    }

}
