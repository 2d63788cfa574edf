// Stand-in for the base library's PPRAttributesDefinitionIF interface.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRAttributesDefinitionIF {
	int getAttributesCount();
	PPRNLSStringIF getAttributeName(int index);
	boolean isAttributeValueTranslatable(int index);
	int getAttributeType(int index);
}
