package com.orange.qualimeter.views;

/**
 * A request, from the start screen, to run the test and show its details.
 */
public class DetailsRequest {
}
