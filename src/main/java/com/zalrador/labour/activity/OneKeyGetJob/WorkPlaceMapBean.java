package com.zalrador.labour.activity.OneKeyGetJob;

/**
 * Data of workMap (ApiService.getWorkPlaceMap): the places of the posted work.
 */
public class WorkPlaceMapBean {

    public static class DataBean {
        private double lat;
        /**
         * Used as the longitude: WorkPlaceMapActivity builds LatLng(lat, dimension).
         */
        private double dimension;

        public double getLat() {
            return lat;
        }

        public double getDimension() {
            return dimension;
        }
    }
}
