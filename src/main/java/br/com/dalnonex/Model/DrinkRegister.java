package br.com.dalnonex.Model;

/**
 * One drink as RegisterDao reads it from the register table; the history list shows only its
 * hour and volume, so only those are kept.
 */
public class DrinkRegister {

    private String hour;
    private int vol;

    public DrinkRegister(String date, String hour, int vol, int day, int month, int year) {
        this.hour = hour;
        this.vol = vol;
    }

    public String getHour() {
        return hour;
    }

    public int getVol() {
        return vol;
    }
}
