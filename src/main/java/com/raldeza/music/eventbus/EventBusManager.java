/*
 * Thin wrapper over the default greenrobot EventBus that logs each registration and post through
 * Logger. One shared instance comes from getInstance, and init stores a SwitchConfig on it.
 */
package com.raldeza.music.eventbus;

import com.raldeza.music.log.Logger;
import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

    /**
     * The holder class is loaded on the first getInstance call. That creates the instance lazily
     * and only once, with class loading providing thread safety.
     */
    private static class SingletonHolder{
        private static EventBusManager instance = new EventBusManager();
    }

    private SwitchConfig config;

    EventBusManager(){}

    public static EventBusManager getInstance(){
        return SingletonHolder.instance;
    }

    public void init(SwitchConfig config){
        this.config = config;
        Logger.info("EventBusManager", "initialize");
    }

    public void register(Object subscriber){
        // Checking first makes repeated register calls harmless instead of throwing from EventBus.
        if(!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
            Logger.info("EventBusManager", "register " + subscriber);
        }
    }

    public void unregister(Object subscriber){
        if(EventBus.getDefault().isRegistered(subscriber)){
            EventBus.getDefault().unregister(subscriber);
            Logger.info("EventBusManager", "unregister " + subscriber);
        }
    }

    public void postEvent(Object event){
        EventBus.getDefault().post(event);
        Logger.info("EventBusManager", "postEvent " + event);
    }

    public void postStickyEvent(Object event){
        EventBus.getDefault().postSticky(event);
        Logger.info("EventBusManager", "postStickyEvent " + event);
    }
}
