// Stand-in for the PTG ad SDK's AdReportController.
package com.ptg;

public class AdReportController {
}
