package com.google.nativetemplates;

/**
 * Stand-in for the native-ad template style (part of the ad service, not rebuilt): the text sizes that its
 * builder is given.
 */
public class NativeTemplateStyle {

    private float callToActionTextSize;
    private float primaryTextSize;
    private float secondaryTextSize;
    private float tertiaryTextSize;

    public static class Builder {

        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withCallToActionTextSize(float size) {
            style.callToActionTextSize = size;
            return this;
        }

        public Builder withPrimaryTextSize(float size) {
            style.primaryTextSize = size;
            return this;
        }

        public Builder withSecondaryTextSize(float size) {
            style.secondaryTextSize = size;
            return this;
        }

        public Builder withTertiaryTextSize(float size) {
            style.tertiaryTextSize = size;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
