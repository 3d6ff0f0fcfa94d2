package com.teltavia.hechuan.dataclass;

/** Reply of weather.html: today's weather of the app's city. */
public class WeatherDataClass extends DataClass {
    public int code;
    public String message;
    public Data data;

    public static class Data extends DataClass {
        public String city;
        public String condition;
        public String conditionIconUrl;
        public String tmpMin;
        public String tmpMax;
    }
}
