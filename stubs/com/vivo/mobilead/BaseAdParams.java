// Stand-in for the vivo ad SDK's BaseAdParams.
package com.vivo.mobilead;

public class BaseAdParams {
}
