/* Stand-in of the platform's article registry (see README.md): the view of articles a form picks from. */
package com.eterea.data.registry.articles;

import com.inceptium.db.model.INBaseRecord;

public class QArticlesRegistrySizeColor extends INBaseRecord {
}
