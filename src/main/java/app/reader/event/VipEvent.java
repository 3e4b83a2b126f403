/*
 * Carries whether a VIP purchase happened plus an event id, both set in the constructor and
 * changeable later.
 */
package app.reader.event;

public class VipEvent {
    private boolean buyVip ;
    private String eventId;
    public VipEvent(boolean buyVip,String eventId){
        this.buyVip = buyVip ;
        this.eventId = eventId ;
    }
    public String getEventId(){
        return eventId;
    }
    public void setBuyVip(boolean buyVip) {
        this.buyVip = buyVip;
    }

    public boolean isBuyVip(){
        return buyVip ;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
