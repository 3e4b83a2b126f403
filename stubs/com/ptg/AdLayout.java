// Stand-in for the PTG ad SDK's AdLayout.
package com.ptg;

public class AdLayout {
}
