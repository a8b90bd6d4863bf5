package com.google.nativetemplates;

/**
 * Stand-in for the native-ad template style (part of the ad service, not rebuilt): the text sizes that its
 * builder is given, under the names its caller uses.
 */
public class NativeTemplateStyle {

    private float callToActionTextSize;
    private float primaryTextSize;
    private float secondaryTextSize;
    private float tertiaryTextSize;

    public static class Builder {

        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder b(float size) {
            style.callToActionTextSize = size;
            return this;
        }

        public Builder c(float size) {
            style.primaryTextSize = size;
            return this;
        }

        public Builder d(float size) {
            style.secondaryTextSize = size;
            return this;
        }

        public Builder e(float size) {
            style.tertiaryTextSize = size;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
