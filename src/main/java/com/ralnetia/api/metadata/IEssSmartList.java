package com.ralnetia.api.metadata;

import com.ralnetia.api.base.IEssExtendedObject;

/**
 * A smart list of a cube outline.
 */
public interface IEssSmartList extends IEssExtendedObject {
}
