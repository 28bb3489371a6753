// Stand-in for the V3D crash reporter (an ACRA fork): the report sender factories a report goes to.
package com.v3d.acra.collections;

import com.v3d.acra.sender.ReportSenderFactory;

import java.util.LinkedHashSet;

public class SenderClassSet extends LinkedHashSet<Class<? extends ReportSenderFactory>> {
}
