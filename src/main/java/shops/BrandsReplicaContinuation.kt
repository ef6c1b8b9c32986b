package shops
